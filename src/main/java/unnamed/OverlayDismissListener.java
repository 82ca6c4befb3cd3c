package unnamed;

import android.content.DialogInterface;

import com.galbelia.app.MainActivity;

/**
 * Set on the "Switch to Live View?" prompt as it is shown: the blocking-dialog flag holds the
 * feed's preload and warm-up while it is open; however it closes, the flag is cleared and the
 * controls' auto-hide is armed again.
 */
public final class OverlayDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public OverlayDismissListener(MainActivity activity) {
        this.activity = activity;
        activity.dialogShowing = true;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.dialogShowing = false;
        this.activity.scheduleControlsHide(true);
    }
}
