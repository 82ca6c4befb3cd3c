/*
 * Dialog button handler that first dismisses the activity's open sheet when asked to, then tells
 * the activity to switch to the stored platform under the stored label.
 */
package unnamed;

import android.content.DialogInterface;

import com.galbelia.app.MainActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean dismissFirst;
    public final Platform item;
    public final String label;

    public ConfirmClickListener(boolean z, MainActivity mainActivity, Platform platform, String str) {
        this.dismissFirst = z;
        this.activity = mainActivity;
        this.item = platform;
        this.label = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        android.app.Dialog dialogListener;
        // The sheet is dismissed only when dismissFirst is set and a sheet is actually open.
        if (this.dismissFirst && (dialogListener = this.activity.openSheet) != null) {
            dialogListener.dismiss();
        }
        // Which button was pressed is ignored. The null and 2 arguments are always passed through
        // unchanged.
        MainActivity.switchProfile(this.activity, this.item, null, this.label, 2);
    }
}
