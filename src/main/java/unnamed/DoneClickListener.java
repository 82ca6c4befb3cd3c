package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Done button of a settings sheet: the choices are already applied, so it closes the sheet. Only
 * kind 0 exists.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final byte kind;

    public DoneClickListener(Dialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
