/*
 * Finishes a Google Drive restore on MainActivity. It imports the backup JSON, records the sync
 * time, refreshes the sign-in button and the sync card, clears the sheet's pending result and, if
 * asked, offers YouTube sign-in with the given account. Both switch branches run identical steps,
 * so the mode value does not change the behaviour.
 */
package unnamed;

import com.galbelia.app.MainActivity;

public final class DriveRestoreTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final String backupJson;
    public final boolean showSignIn;
    public final GoogleAccount accountInfo;

    public DriveRestoreTask(MainActivity mainActivity, String backupJson, boolean showSignIn, GoogleAccount accountInfo, byte mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.backupJson = backupJson;
        this.showSignIn = showSignIn;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        MainActivity activity = this.activity;
        String backupJson = this.backupJson;
        boolean showSignIn = this.showSignIn;
        GoogleAccount accountInfo = this.accountInfo;

        switch (mode) {
            case 0: {
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                // The import runs before the googleSyncManager check, so the backup data is
                // applied even when the manager is unset and the run then throws.
                activity.importAccountsBackup(backupJson, "Restored from Google Drive");
                CloudSyncManager sm = activity.googleSyncManager;

                // When googleSyncManager is unset, the run ends in an exception:
                // throwUninitialized is called, and throw null raises NullPointerException should
                // that call return.
                if (sm != null) {
                    // The timestamp is taken after the import finishes, in epoch milliseconds.
                    sm.saveLastSyncTime(System.currentTimeMillis());
                    activity.updateSignInButton();

                    // The sync card is refreshed only while syncCard exists.
                    if (activity.syncCard != null) {
                        activity.bindSyncCard((SyncCardViews) activity.syncCard, null);
                    }
                    // The import's toast told the outcome; the sheet's "Syncing…" line goes.
                    activity.handleResult(null);
                    // The sign-in offer comes last, after the UI already shows the restored state.
                    if (showSignIn) {
                        activity.offerYouTubeSignIn(accountInfo);
                    }
                } else {
                    CornerStyle.throwUninitialized("googleSyncManager");
                    throw null;
                }
                break;
            }
            default: {
                // This branch runs the same sequence as mode 0, with the same order and failure
                // behaviour.
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                activity.importAccountsBackup(backupJson, "Restored from Google Drive");
                CloudSyncManager sm = activity.googleSyncManager;

                if (sm != null) {
                    sm.saveLastSyncTime(System.currentTimeMillis());
                    activity.updateSignInButton();

                    if (activity.syncCard != null) {
                        activity.bindSyncCard((SyncCardViews) activity.syncCard, null);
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
