/*
 * Dialog click handler that wipes a MainActivity's watch history and all of its stored
 * preferences. It then reloads settings, theme and views so the screen reflects the cleared state,
 * closes the bottom sheet and shows a confirmation toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog dialog;

    public ClearHistoryListener(MainActivity mainActivity, BottomSheetDialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        WatchHistoryStore watchHistoryStore = mainActivity.watchHistoryStore;
        // The store must be set up before this click can succeed; otherwise Checks reports it as
        // uninitialized and the handler ends with an exception.
        if (watchHistoryStore == null) {
            Checks.throwUninitialized("watchHistoryStore");
            throw null;
        }
        watchHistoryStore.clear();
        mainActivity.getPrefs().edit().clear().apply();
        mainActivity.ioExecutor.execute(new ActionTask(mainActivity, (byte) 17));
        // This runs after the preferences are cleared, so loadPreferences and applyThemeMode read
        // from the emptied store.
        mainActivity.loadPreferences();
        mainActivity.applyThemeMode();
        mainActivity.refreshAll();
        mainActivity.scheduleControlsHide(false);
        this.dialog.dismiss();
        Toast.makeText(mainActivity, "Local history and preferences cleared", Toast.LENGTH_SHORT).show();
    }
}
