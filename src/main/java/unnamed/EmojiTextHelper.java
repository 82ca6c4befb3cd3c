/*
 * Ties emoji support to one TextView through an EmojiTextViewHelper built for it at construction;
 * input filters, all-caps and the enabled flag are each handed straight to that helper.
 * loadAttributes turns the view's emojiCompatEnabled attribute into a call to applyEmojiEnabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public final class EmojiTextHelper {
    public final TextView textView;
    public final EmojiTextViewHelper helper;

    public EmojiTextHelper(TextView textView) {
        this.textView = textView;
        // The helper is bound to this same view, so every later call through it acts on that view.
        this.helper = new EmojiTextViewHelper(textView);
    }

    public final InputFilter[] applyFilters(InputFilter[] inputFilterArr) {
        return this.helper.getFilters(inputFilterArr);
    }

    /**
     * Reads the emojiCompatEnabled flag, which stays true when the attribute is absent. The
     * array is recycled in finally, even if reading throws, before the flag is applied.
     */
    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // Resolves against the given attribute set and defStyleAttr, with no default style
        // resource (0).
        TypedArray obtainStyledAttributes = this.textView.getContext().obtainStyledAttributes(attributeSet, R.styleable.AppCompatTextView, defStyleAttr, 0);
        boolean enabled = true;
        try {
            if (obtainStyledAttributes.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                enabled = obtainStyledAttributes.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
        applyEmojiEnabled(enabled);
    }

    public final void applyAllCaps(boolean allCaps) {
        this.helper.setAllCaps(allCaps);
    }

    /**
     * Also reached from loadAttributes once the attribute array has been read and recycled.
     */
    public final void applyEmojiEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }
}
