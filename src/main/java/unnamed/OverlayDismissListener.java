package unnamed;

import android.content.DialogInterface;

import com.galbelia.app.MainActivity;

/**
 * Set on the "Switch to Live View?" prompt: however it closes, the blocking-dialog flag is
 * cleared and the controls' auto-hide is armed again.
 */
public final class OverlayDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public OverlayDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.dialogShowing = false;
        this.activity.scheduleControlsHide(true);
    }
}
