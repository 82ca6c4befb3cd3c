package unnamed;

import android.view.View;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissAndOpenClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final MainActivity activity;
    public final HostRules request;
    public final WatchHistoryEntry option;

    public DismissAndOpenClickListener(BottomSheetDialog bottomSheetDialog, MainActivity mainActivity, HostRules hostRules, WatchHistoryEntry option) {
        this.dialog = bottomSheetDialog;
        this.activity = mainActivity;
        this.request = hostRules;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        byte[] emptyBytes = MainActivity.EMPTY_BYTES;
        // The dialog is dismissed first. Then the captured request and the option's id go to
        // backgroundAudio.
        this.dialog.dismiss();
        MainActivity.backgroundAudio(this.activity, this.request, this.option.id, null, 4);
    }
}
