package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a click on an alert dialog's list row to the params' listener, then closes the dialog
 * unless the list is single-choice.
 */
public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final DialogController controller;

    public AlertItemClickListener(AlertParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.params.onItemClickListener.onClick(this.controller.dialog, position);
        if (!this.params.isSingleChoice) {
            this.controller.dialog.dismiss();
        }
    }
}
