/*
 * Click listener for the sync card whose action is fixed by the constructor that built it. The
 * holder-first constructor hides the prompt and requests authorization to sign in and sync. The
 * activity-first constructor clears the Google account, refreshes the sign-in button, rebinds the
 * card with null and confirms by toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galbelia.app.MainActivity;

public final class SyncButtonClickListener implements View.OnClickListener {
    // 0 = sign in and sync, otherwise sign out
    public final byte mode;
    public final SyncCardViews holder;
    public final MainActivity activity;

    /**
     * Argument order alone chooses the mode, so swapping holder and activity at a call site turns
     * sign-in into sign-out.
     */
    public SyncButtonClickListener(SyncCardViews holder, MainActivity activity) {
        this.mode = 0;
        this.holder = holder;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        SyncCardViews holder = this.holder;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                holder.promptView.setVisibility(View.GONE);
                activity.requestAuthorization(SyncAction.SIGN_IN_AND_SYNC, true);
                return;
            default:
                // Sign-out needs the activity's sync manager to be set before the click.
                CloudSyncManager syncManager = activity.googleSyncManager;
                // A null manager never reaches sign-out. If Checks.throwUninitialized returns, throw null raises a
                // NullPointerException.
                if (syncManager == null) {
                    Checks.throwUninitialized("googleSyncManager");
                    throw null;
                }
                syncManager.clearGoogleAccount();
                activity.updateSignInButton();
                activity.bindSyncCard(holder, null);
                Toast.makeText(activity, "Signed out of Google Cloud Sync", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    public SyncButtonClickListener(MainActivity activity, SyncCardViews holder) {
        this.mode = 1;
        this.activity = activity;
        this.holder = holder;
    }
}
