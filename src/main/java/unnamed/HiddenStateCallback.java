package unnamed;

import android.view.View;

public final class HiddenStateCallback extends SheetStateCallback {
    public final BaseBottomSheetDialog cancelTarget;

    public HiddenStateCallback(BaseBottomSheetDialog baseBottomSheetDialog) {
        this.cancelTarget = baseBottomSheetDialog;
    }

    @Override
    public final void onStateChanged(View view, int i) {
        // Only state 5, the hidden state, cancels the dialog. All other state changes are ignored.
        if (i == 5) {
            this.cancelTarget.cancel();
        }
    }
}
