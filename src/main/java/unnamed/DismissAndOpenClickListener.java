/*
 * Click handler for a bottom-sheet choice: when clicked, it closes the dialog and passes the
 * captured source and the chosen entry's id to the activity's backgroundAudio routine.
 */
package unnamed;

import android.view.View;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissAndOpenClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final MainActivity activity;
    public final HostRules source;
    public final WatchHistoryEntry option;

    /**
     * The dialog, activity, source and option are fixed at construction and are used unchanged on
     * every click.
     */
    public DismissAndOpenClickListener(BottomSheetDialog bottomSheetDialog, MainActivity mainActivity, HostRules hostRules, WatchHistoryEntry option) {
        this.dialog = bottomSheetDialog;
        this.activity = mainActivity;
        this.source = hostRules;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        byte[] emptyBytes = MainActivity.EMPTY_BYTES;
        // The dialog is dismissed first. Then the captured source and the option's id go to
        // backgroundAudio.
        this.dialog.dismiss();
        MainActivity.backgroundAudio(this.activity, this.source, this.option.id, null, 4);
    }
}
