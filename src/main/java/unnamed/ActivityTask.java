/*
 * Runnable that performs one of three actions on a MainActivity, chosen by the type byte given at
 * construction, using the stored message string. It either shows or updates a state dialog, passes
 * the message to handleResult, or restores accounts from a backup and then closes the open sheet.
 */
package unnamed;

import android.app.Dialog;

import com.galbelia.app.MainActivity;

public final class ActivityTask implements Runnable {
    public final byte type;
    public final MainActivity activity;
    public final String message;

    public ActivityTask(MainActivity activity, String str, byte type) {
        this.type = type;
        this.activity = activity;
        this.message = str;
    }

    @Override
    public final void run() {
        // Only types 0 and 1 have their own branches; every other value, for example 2, falls to
        // the backup-import branch.
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = this.activity;
                String str = this.message;
                byte[] bArr = MainActivity.EMPTY_BYTES;
                // All dialog work is skipped once the activity is finishing or destroyed.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    DialogState state = mainActivity.dialogState;
                    if (state != null) {
                        Dialog dialog = mainActivity.openSheet;
                        // The existing dialog is reused only when a state object exists and the
                        // sheet is still showing; in every other case a new state dialog is built
                        // from the message.
                        if (dialog != null && dialog.isShowing()) {
                            mainActivity.updateDialogState(state, str);
                            break;
                        }
                    }
                    mainActivity.showStateDialog(str);
                }
                break;
            }
            case 1: {
                byte[] bArr = MainActivity.EMPTY_BYTES;
                this.activity.handleResult(this.message);
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                String str = this.message;
                byte[] bArr = MainActivity.EMPTY_BYTES;
                // The message goes to importAccountsBackup with a fixed label, and the open sheet,
                // if any, is dismissed only after that call returns.
                mainActivity.importAccountsBackup(str, "Restored from backup file");
                Dialog dialog = mainActivity.openSheet;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
