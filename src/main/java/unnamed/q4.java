package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class q4 {
    public final TextView textView;
    public final AccountListBinding helper;

    public q4(TextView textView) {
        this.textView = textView;
        this.helper = new AccountListBinding(textView);
    }

    public final InputFilter[] applyFilters(InputFilter[] inputFilterArr) {
        return ((RegexUtil) this.helper.delegate).processFilters(inputFilterArr);
    }

    /**
     * Reads the flag at styleable index 14, which stays true when the attribute is absent. The
     * array is recycled in finally, even if reading throws, before the flag is applied.
     */
    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = this.textView.getContext().obtainStyledAttributes(attributeSet, Styleable.EMOJI_TEXT_VIEW, defStyleAttr, 0);
        boolean enabled = true;
        try {
            if (obtainStyledAttributes.hasValue(14)) {
                enabled = obtainStyledAttributes.getBoolean(14, true);
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
        applyEmojiEnabled(enabled);
    }

    public final void applyEnabled(boolean enabled) {
        ((RegexUtil) this.helper.delegate).setEnabledState(enabled);
    }

    public final void applyEmojiEnabled(boolean enabled) {
        ((RegexUtil) this.helper.delegate).setEmojiEnabledState(enabled);
    }
}
