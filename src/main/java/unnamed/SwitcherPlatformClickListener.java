/*
 * Handles a platform choice in a bottom sheet. It closes the sheet first, then asks the activity
 * to switch profile to the chosen platform. The flag decides whether the activity's current source
 * is passed along or null is passed.
 */
package unnamed;

import android.view.View;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SwitcherPlatformClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final MainActivity activity;
    public final Platform platform;
    public final boolean useCurrentVideo;

    public SwitcherPlatformClickListener(BottomSheetDialog dialog, MainActivity activity, Platform platform, boolean useCurrentVideo) {
        this.dialog = dialog;
        this.activity = activity;
        this.platform = platform;
        this.useCurrentVideo = useCurrentVideo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity;
        HostRules hostRules;
        byte[] emptyBytes = MainActivity.EMPTY_BYTES;
        this.dialog.dismiss();
        MainActivity mainActivity2 = this.activity;
        Platform platform = this.platform;
        // currentSource is read at click time, not at construction, so a source that changed while
        // the sheet was open is the one used.
        if (this.useCurrentVideo) {
            mainActivity = mainActivity2;
            hostRules = mainActivity2.currentSource;
        } else {
            mainActivity = mainActivity2;
            hostRules = null;
        }
        // Only the source argument varies between the two paths. The trailing null and 4 are the
        // same for every click.
        MainActivity.switchProfile(mainActivity, platform, hostRules, null, 4);
    }
}
