/*
 * Clears the activity's references to a bottom sheet once that sheet is dismissed, so the activity
 * does not keep pointing at a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Kind 0 clears activeDialog and packDialog. Any other kind clears openSheet and
 * syncCard.
 */
public final class ClearSelectionOnDismiss implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final BottomSheetDialog target;
    public final MainActivity activity;

    public ClearSelectionOnDismiss(byte kind, BottomSheetDialog dialog, MainActivity mainActivity) {
        this.kind = kind;
        this.activity = mainActivity;
        this.target = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        byte kind = this.kind;
        BottomSheetDialog dialog = this.target;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Compared by identity: if a newer dialog has already replaced this one in
                // activeDialog, dismissing the old one leaves the newer reference alone.
                if (activity.activeDialog == dialog) {
                    activity.activeDialog = null;
                    activity.packDialog = null;
                    return;
                }
                return;
            default:
                // The same identity rule applies here, so a stale sheet's dismissal never clears a
                // newer openSheet or its syncCard.
                if (activity.openSheet == dialog) {
                    activity.openSheet = null;
                    activity.syncCard = null;
                    return;
                }
                return;
        }
    }
}
