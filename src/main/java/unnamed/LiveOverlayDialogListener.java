package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.galbelia.app.MainActivity;

/**
 * "Continue" of the "Switch to Live View?" prompt: a ticked "don't show this again" is saved
 * (live_overlay_switch_prompt_dismissed), then the clip opens in Live View.
 */
public final class LiveOverlayDialogListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final MainActivity activity;
    public final HostRules source;
    public final Account account;
    public final MediaInfo media;

    public LiveOverlayDialogListener(CheckBox checkBox, MainActivity activity, HostRules source, Account account, MediaInfo media) {
        this.checkBox = checkBox;
        this.activity = activity;
        this.source = source;
        this.account = account;
        this.media = media;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.checkBox.isChecked()) {
            this.activity.getPrefs().edit().putBoolean("live_overlay_switch_prompt_dismissed", true).apply();
        }
        this.activity.switchToLiveView(this.source, this.account, this.media);
    }
}
