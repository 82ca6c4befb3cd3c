package unnamed;

import android.content.DialogInterface;

import com.galbelia.app.MainActivity;

/**
 * Buttons of the offline playback dialogs of one network and account. Kind 0 "Rewatch All": turns
 * "Skip already watched videos" off and plays that network's cached clips again. Kind 1 "Go
 * Online": leaves offline mode and opens the network's live feed with the account.
 */
public final class PlatformDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Platform platform;
    public final Account account;
    public final byte kind;

    public PlatformDialogListener(MainActivity activity, Platform platform, Account account, byte kind) {
        this.activity = activity;
        this.platform = platform;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.skipWatchedVideos = false;
                activity.savePreferences();
                activity.networkExecutor.execute(new ClipLoadTask(this.platform, DialogClickListener.offlineAccounts(activity), activity, true, this.account));
                return;
            default:
                activity.setOfflineMode(false, true);
                activity.startSessionFor(this.account, this.platform);
        }
    }
}
