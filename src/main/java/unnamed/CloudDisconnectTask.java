package unnamed;

import com.galbelia.app.MainActivity;

/**
 * Main-thread step after the Google Drive disconnect: the account is forgotten, so the sign-in
 * button and the sync card are refreshed and the status line says whether the cloud backup was deleted.
 */
public final class CloudDisconnectTask implements Runnable {
    public final MainActivity activity;
    public final boolean deleted;

    public CloudDisconnectTask(MainActivity activity, boolean deleted) {
        this.activity = activity;
        this.deleted = deleted;
    }

    @Override
    public final void run() {
        showSyncState(this.activity, this.deleted ? "Cloud backup deleted • Google Sync disconnected"
                : "No cloud backup found • Google Sync disconnected");
    }

    /**
     * After a Drive sync step: refreshes the sign-in button and the sync card (when shown); the
     * message replaces the open sync sheet's status line (null clears it), else it is toasted.
     */
    public static void showSyncState(MainActivity activity, String message) {
        activity.updateSignInButton();
        if (activity.syncCard != null) {
            activity.bindSyncCard(activity.syncCard, null);
        }
        activity.handleResult(message);
    }
}
