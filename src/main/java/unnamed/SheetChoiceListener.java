package unnamed;

import android.app.Dialog;
import android.view.View;

import com.galbelia.app.MainActivity;

/**
 * A row of the background-play sheet: makes its mode the current one, saves the settings and
 * closes the sheet. Only kind 0 exists.
 */
public final class SheetChoiceListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BackgroundPlayMode mode;
    public final Dialog dialog;
    public final byte kind;

    public SheetChoiceListener(MainActivity activity, BackgroundPlayMode mode, Dialog dialog, byte kind) {
        this.activity = activity;
        this.mode = mode;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.backgroundPlayMode = mode;
        activity.savePreferences();
        dialog.dismiss();
    }
}
