package unnamed;

import com.galbelia.app.MainActivity;

/**
 * Imports a Google Drive backup, then records the sync time. Mode 0 and all other modes run the
 * same steps.
 */
public final class DriveRestoreTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final String backupPath;
    public final boolean showSignIn;
    public final GoogleAccount accountInfo;

    public DriveRestoreTask(MainActivity mainActivity, String backupPath, boolean showSignIn, GoogleAccount accountInfo, byte mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.backupPath = backupPath;
        this.showSignIn = showSignIn;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        MainActivity activity = this.activity;
        String backupPath = this.backupPath;
        boolean showSignIn = this.showSignIn;
        GoogleAccount accountInfo = this.accountInfo;

        switch (mode) {
            case 0: {
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                // The import runs before the sync manager check, so the backup is applied even
                // when the manager is missing and the method then throws.
                activity.importAccountsBackup(backupPath, "Restored from Google Drive");
                CloudSyncManager sm = activity.googleSyncManager;

                if (sm != null) {
                    sm.saveLastSyncTime(System.currentTimeMillis());
                    activity.updateSignInButton();

                    // The sync card is refreshed only while fullscreenHelper exists.
                    if (activity.fullscreenHelper != null) {
                        activity.bindSyncCard((SyncCardViews) activity.fullscreenHelper, null);
                    }
                    // The import's toast told the outcome; the sheet's "Syncing…" line goes.
                    activity.handleResult(null);
                    // The sign-in offer comes only when the caller asked for it.
                    if (showSignIn) {
                        activity.offerYouTubeSignIn(accountInfo);
                    }
                } else {
                    CornerStyle.throwUninitialized("googleSyncManager");
                    // Raises NullPointerException if the call above ever returns.
                    throw null;
                }
                break;
            }
            default: {
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                activity.importAccountsBackup(backupPath, "Restored from Google Drive");
                CloudSyncManager sm = activity.googleSyncManager;

                if (sm != null) {
                    sm.saveLastSyncTime(System.currentTimeMillis());
                    activity.updateSignInButton();

                    if (activity.fullscreenHelper != null) {
                        activity.bindSyncCard((SyncCardViews) activity.fullscreenHelper, null);
                    }
                    activity.handleResult(null);
                    if (showSignIn) {
                        activity.offerYouTubeSignIn(accountInfo);
                    }
                } else {
                    CornerStyle.throwUninitialized("googleSyncManager");
                    throw null;
                }
                break;
            }
        }
    }
}
