package unnamed;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * kind 0 targets an EditText and kind 1 an EmojiTextViewRefresher. Weak references let either be collected while this
 * task is pending.
 */
public final class EmojiInitCallback extends EmojiCompat.InitCallback {
    public final byte kind;
    public final WeakReference target;

    public EmojiInitCallback(EditText editText) {
        this.kind = 0;
        this.target = new WeakReference(editText);
    }

    public EmojiInitCallback(EmojiTextViewRefresher ib) {
        this.kind = 1;
        this.target = new WeakReference(ib);
    }

    /**
     * For kind 0 this does nothing. For kind 1 it calls refresh() only if the EmojiTextViewRefresher is still reachable.
     */
    @Override
    public void onFailed(Throwable throwable) {
        byte kind = this.kind;
        WeakReference ref = this.target;
        switch (kind) {
            case 0:
                return;
            default:
                EmojiTextViewRefresher obj = (EmojiTextViewRefresher)ref.get();
                if (obj != null) {
                    obj.refresh();
                }
        }
    }

    @Override
    public void onInitialized() {
        byte kind = this.kind;
        WeakReference ref = this.target;
        switch (kind) {
            case 0:
                EditText text = (EditText)ref.get();
                EmojiEditTextReprocessor.reprocess(text, EmojiCompat.LOAD_STATE_SUCCEEDED);
                return;
            default:
                EmojiTextViewRefresher obj = (EmojiTextViewRefresher)ref.get();
                if (obj != null) {
                    obj.refresh();
                }
        }
    }
}
