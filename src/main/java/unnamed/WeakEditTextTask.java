package unnamed;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * kind 0 targets an EditText and kind 1 an ib0. Weak references let either be collected while this
 * task is pending.
 */
public final class WeakEditTextTask extends EmojiCompat.InitCallback {
    public final byte kind;
    public final WeakReference target;

    public WeakEditTextTask(EditText editText) {
        this.kind = 0;
        this.target = new WeakReference(editText);
    }

    public WeakEditTextTask(ib0 ib) {
        this.kind = 1;
        this.target = new WeakReference(ib);
    }

    /**
     * For kind 0 this does nothing. For kind 1 it calls c() only if the ib0 is still reachable.
     */
    @Override
    public void onFailed(Throwable throwable) {
        byte kind = this.kind;
        WeakReference ref = this.target;
        switch (kind) {
            case 0:
                return;
            default:
                ib0 obj = (ib0)ref.get();
                if (obj != null) {
                    obj.c();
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
                dk.a(text, 1);
                return;
            default:
                ib0 obj = (ib0)ref.get();
                if (obj != null) {
                    obj.c();
                }
        }
    }
}
