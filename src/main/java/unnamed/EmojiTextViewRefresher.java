package unnamed;

import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * A text view waiting for emoji support to finish loading; told when it has, whether or not it
 * succeeded, it shows its text again (with emoji when loading succeeded).
 */
public final class EmojiTextViewRefresher {
    public final TextView view;

    public EmojiTextViewRefresher(TextView view) {
        this.view = view;
    }

    public void refresh() {
        TextView v = this.view;
        if (EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            CharSequence text = v.getText();
            if (text != null) {
                v.setText(EmojiCompat.get().process(text));
            }
        }
        v.requestLayout();
    }
}
