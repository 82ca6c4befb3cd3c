package unnamed;

import android.content.DialogInterface;

import com.galbelia.app.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Buttons of the activity's dialogs. Kind 0 "Play All Offline (n)": plays the cached clips of
 * every signed-in network. Kind 1 "Delete" of "Delete cloud backup?": asks Google for access and
 * then deletes the Drive backup and disconnects.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public DialogClickListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.networkExecutor.execute(new ClipLoadTask(null, offlineAccounts(activity), activity, !activity.skipWatchedVideos, null));
                return;
            default:
                activity.requestAuthorization(SyncAction.DISCONNECT, true);
        }
    }

    /** The active non-guest account of each signed-in network, whose cached clips play offline. */
    public static Map<Platform, Account> offlineAccounts(MainActivity activity) {
        LinkedHashMap<Platform, Account> accounts = new LinkedHashMap<>();
        for (Platform platform : Platform.values()) {
            Account account = activity.accountManager.activeNonGuestAccount(platform);
            if (account != null) {
                accounts.put(platform, account);
            }
        }
        return accounts;
    }
}
