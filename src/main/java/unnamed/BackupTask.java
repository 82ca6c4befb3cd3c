package unnamed;

import com.galbelia.app.MainActivity;

/**
 * Main-thread step after CloudSyncTask uploaded the backup on sign-in: refreshes the sign-in
 * button and the sync card and, when messages are shown, says so. Kind 1: no backup was on Drive,
 * so this device's one was uploaded first (a first sign-in); kind 0: the existing backup was replaced.
 */
public final class BackupTask implements Runnable {
    public final MainActivity activity;
    public final boolean showMessages;
    public final GoogleAccount account;
    public final byte kind;

    public BackupTask(MainActivity activity, boolean showMessages, GoogleAccount account, byte kind) {
        this.activity = activity;
        this.showMessages = showMessages;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String text = null;
        if (this.showMessages) {
            String who = this.account != null ? " (" + this.account.email + ")" : "";
            text = this.kind == 1 ? "No cloud backup yet — uploaded this device's settings & accounts" + who
                    : "Synced settings & accounts to Google" + who;
        }
        CloudDisconnectTask.showSyncState(this.activity, text);
        // After a first sign-in, as after a restore (DriveRestoreTask), the Google account is
        // offered for YouTube too.
        if (this.showMessages && this.kind == 1) {
            this.activity.offerYouTubeSignIn(this.account);
        }
    }
}
