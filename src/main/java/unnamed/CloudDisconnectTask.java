package unnamed;

import android.widget.Toast;

import com.galbelia.app.MainActivity;

/**
 * Main-thread step after the Google Drive disconnect: the account is forgotten, so the sign-in
 * button and the sync card are refreshed and a toast says whether the cloud backup was deleted.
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
     * After a Drive sync step: refreshes the sign-in button and the sync card (when shown) and
     * toasts the message unless it is null.
     */
    public static void showSyncState(MainActivity activity, String message) {
        activity.updateSignInButton();
        if (activity.fullscreenHelper != null) {
            activity.bindSyncCard(activity.fullscreenHelper, null);
        }
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
