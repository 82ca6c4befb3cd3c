/*
 * A bottom sheet callback that cancels the given dialog once the sheet reaches the hidden state;
 * slide progress is ignored.
 */
package unnamed;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class HiddenStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetDialog cancelTarget;

    public HiddenStateCallback(BottomSheetDialog baseBottomSheetDialog) {
        this.cancelTarget = baseBottomSheetDialog;
    }

    @Override
    public final void onStateChanged(View view, int i) {
        // 5 is BottomSheetBehavior.STATE_HIDDEN, so swiping the sheet away cancels the dialog
        // rather than leaving it open but invisible.
        if (i == 5) {
            this.cancelTarget.cancel();
        }
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
    }
}
