/*
 * Carries out one Google Drive sync action for the given access token and hands each outcome to
 * the activity's main handler. The steps run in a fixed order: fetch the Google profile, save it
 * as the signed-in account, then derive the vault key from that account. The action's ordinal then
 * picks one job: restore, upload, restore only, or delete the Drive backup and forget the account.
 * Every job ends by posting a follow-up runnable. Anything thrown along the way is caught and
 * shown through postMessage.
 */
package unnamed;

import android.os.Handler;

import com.galbelia.app.MainActivity;

import java.io.File;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class CloudSyncTask implements Runnable {
    public final MainActivity activity;
    public final String accessToken;
    public final SyncAction action;
    /**
     * Read only by ordinal 0, and only when a Drive backup already exists. A value of 0 restores
     * that backup; any other value overwrites it with the local settings.
     */
    public final int mode;
    /**
     * Plaintext settings, encrypted with the vault key in every branch that uploads. Ordinals 3
     * and 4 never read it.
     */
    public final String settingsJson;
    /**
     * Passed to postMessage on failure and to the BackupTask and DriveRestoreTask that are posted
     * on success.
     */
    public final boolean showErrors;

    public CloudSyncTask(MainActivity activity, String accessToken, SyncAction action, int mode, String settingsJson, boolean showErrors) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.action = action;
        this.mode = mode;
        this.settingsJson = settingsJson;
        this.showErrors = showErrors;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String accessToken = this.accessToken;
        SyncAction action = this.action;
        boolean showErrors = this.showErrors;
        Object outcome;
        try {
            // The googleSyncManager field is re-read and re-checked before each use.
            // throwUninitialized reports the missing field, and the `throw null` after it only
            // runs if that call returns.
            CloudSyncManager cloudSyncManager = activity.googleSyncManager;
            Handler handler = activity.mainHandler;
            if (cloudSyncManager == null) {
                RuntimeChecks.throwUninitialized("googleSyncManager");
                throw null;
            }
            // If the profile fetch throws, the catch below handles it. In that case no account is
            // saved and no Drive call is made.
            GoogleAccount account = CloudSyncManager.fetchGoogleProfile(accessToken);
            CloudSyncManager cloudSyncManager2 = activity.googleSyncManager;
            if (cloudSyncManager2 == null) {
                RuntimeChecks.throwUninitialized("googleSyncManager");
                throw null;
            }
            // The account is saved before any Drive work, so it stays stored even when a later
            // step fails.
            cloudSyncManager2.saveGoogleAccount(account);
            if (activity.googleSyncManager == null) {
                RuntimeChecks.throwUninitialized("googleSyncManager");
                throw null;
            }
            // The same key encrypts every upload and decrypts every download in this method.
            String vaultKey = CloudSyncManager.vaultKeyFor(account);
            // Ordinals 0 to 4 each have a branch. Any other ordinal throws
            // NoWhenBranchMatchedException, which the catch turns into the generic error path.
            int ordinal = action.ordinal();
            boolean posted;
            if (ordinal == 0) {
                // Restore from Drive when a backup exists, otherwise upload the local one
                if (activity.googleSyncManager == null) {
                    RuntimeChecks.throwUninitialized("googleSyncManager");
                    throw null;
                }
                // A null download means Drive holds no backup yet. Ordinal 0 treats that as a
                // first sync and uploads instead.
                byte[] downloadVault = CloudSyncManager.downloadVault(accessToken);
                if (downloadVault == null) {
                    byte[] encrypted = SettingsBackup.encryptBackup(this.settingsJson, vaultKey);
                    if (activity.googleSyncManager == null) {
                        RuntimeChecks.throwUninitialized("googleSyncManager");
                        throw null;
                    }
                    CloudSyncManager.uploadVault(accessToken, encrypted);
                    CloudSyncManager cloudSyncManager3 = activity.googleSyncManager;
                    if (cloudSyncManager3 == null) {
                        RuntimeChecks.throwUninitialized("googleSyncManager");
                        throw null;
                    }
                    cloudSyncManager3.saveLastSyncTime(System.currentTimeMillis());
                    // The last byte is 1 here and 0 in the overwrite branch below. Both branches
                    // post only after the upload and the sync-time save have finished.
                    posted = handler.post(new BackupTask(activity, showErrors, account, (byte) 1));
                } else if (this.mode == 0) {
                    // Only the account key opens a Drive backup: every upload is made with it.
                    String restored = SettingsBackup.decryptWithAny(downloadVault, CollectionsKt.listOf(new String[]{vaultKey}));
                    // If decryption fails, decryptWithAny throws into the catch and nothing is
                    // posted.
                    posted = handler.post(new DriveRestoreTask(activity, restored, showErrors, account, (byte) 0));
                } else {
                    byte[] encrypted = SettingsBackup.encryptBackup(this.settingsJson, vaultKey);
                    if (activity.googleSyncManager == null) {
                        RuntimeChecks.throwUninitialized("googleSyncManager");
                        throw null;
                    }
                    CloudSyncManager.uploadVault(accessToken, encrypted);
                    CloudSyncManager cloudSyncManager3 = activity.googleSyncManager;
                    if (cloudSyncManager3 == null) {
                        RuntimeChecks.throwUninitialized("googleSyncManager");
                        throw null;
                    }
                    cloudSyncManager3.saveLastSyncTime(System.currentTimeMillis());
                    posted = handler.post(new BackupTask(activity, showErrors, account, (byte) 0));
                }
            } else if (ordinal == 1 || ordinal == 2) {
                byte[] encrypted = SettingsBackup.encryptBackup(this.settingsJson, vaultKey);
                if (activity.googleSyncManager == null) {
                    RuntimeChecks.throwUninitialized("googleSyncManager");
                    throw null;
                }
                CloudSyncManager.uploadVault(accessToken, encrypted);
                CloudSyncManager cloudSyncManager3 = activity.googleSyncManager;
                if (cloudSyncManager3 == null) {
                    RuntimeChecks.throwUninitialized("googleSyncManager");
                    throw null;
                }
                cloudSyncManager3.saveLastSyncTime(System.currentTimeMillis());
                posted = handler.post(new PairTaskRunnable(activity, action, (byte) 4));
            } else if (ordinal == 3) {
                if (activity.googleSyncManager == null) {
                    RuntimeChecks.throwUninitialized("googleSyncManager");
                    throw null;
                }
                byte[] downloadVault = CloudSyncManager.downloadVault(accessToken);
                if (downloadVault == null) {
                    // Unlike ordinal 0, a missing backup is an error here. This message reaches
                    // the user through postMessage below.
                    throw new IllegalStateException("No cloud backup found in Google Drive yet");
                }
                String restored = SettingsBackup.decryptWithAny(downloadVault, CollectionsKt.listOf(new String[]{vaultKey}));
                posted = handler.post(new DriveRestoreTask(activity, restored, showErrors, account, (byte) 1));
            } else if (ordinal == 4) {
                // Delete the Drive backup, forget the account and drop the local backup file
                boolean deleted = false;
                if (activity.googleSyncManager == null) {
                    RuntimeChecks.throwUninitialized("googleSyncManager");
                    throw null;
                }
                // A null id means there is nothing on Drive to delete, so deleted stays false.
                String backupFileId = CloudSyncManager.findVaultFileId(accessToken);
                if (backupFileId != null) {
                    HttpResult response = CloudSyncManager.sendHttpRequest(CloudSyncManager.googleApi() + "/drive/v3/files/"
                            .concat(backupFileId), "DELETE", accessToken, 8000, null, null);
                    // A 2xx response or a 404 counts as deleted, since with a 404 the file is
                    // already gone. Any other status goes to failWithStatus with at most the first
                    // 160 characters of the body, and deleted stays false.
                    if (!response.isSuccessful()) {
                        int status = response.statusCode;
                        if (status != 404) {
                            ErrorReporter.failWithStatus("Drive delete HTTP ", status, StringsKt.take(response.bodyText(), 160));
                        } else {
                            deleted = true;
                        }
                    } else {
                        deleted = true;
                    }
                }
                CloudSyncManager cloudSyncManager3 = activity.googleSyncManager;
                if (cloudSyncManager3 == null) {
                    RuntimeChecks.throwUninitialized("googleSyncManager");
                    throw null;
                }
                // The account is cleared whether or not a Drive file was found or deleted.
                cloudSyncManager3.clearGoogleAccount();
                try {
                    // The boolean returned by delete is ignored, and any throwable is swallowed,
                    // so disconnecting goes ahead even if the file cannot be removed.
                    new File(activity.getFilesDir(), "local_vault_autobackup.enc").delete();
                } catch (Throwable ignored) {
                    // removing the local backup is best effort
                }
                // CloudDisconnectTask receives true only when Drive answered the DELETE with 2xx
                // or 404.
                posted = handler.post(new CloudDisconnectTask(activity, deleted));
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // On success this holds the post result; the catch below replaces it with an
            // Result.Failure.
            outcome = posted;
        } catch (Throwable th) {
            outcome = new Result.Failure(th);
        }
        // A non-null exception means the try block threw. A false return from handler.post is not
        // treated as an error.
        Throwable exceptionOf = Failures.exceptionOf(outcome);
        if (exceptionOf != null) {
            String message = exceptionOf.getMessage();
            // When the exception has no message, the text falls back to "Cloud sync error".
            activity.postMessage(message == null ? "Cloud sync error" : message, showErrors);
            // The account was stored before the work failed: the label and the card show it.
            activity.mainHandler.post(activity::updateSignInButton);
        }
    }
}
