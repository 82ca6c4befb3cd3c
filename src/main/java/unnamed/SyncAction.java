package unnamed;

/**
 * The Google Drive sync action asked for, run by CloudSyncTask once authorization gives a token:
 * sign in and sync (restore when a backup exists, else upload), the automatic and the manual
 * upload, the manual restore, and disconnect (delete the backup and forget the account).
 */
public enum SyncAction {
    SIGN_IN_AND_SYNC,
    UPLOAD_AUTO,
    UPLOAD_MANUAL,
    RESTORE_MANUAL,
    DISCONNECT
}
