package unnamed;

import android.widget.CompoundButton;

import com.galbelia.app.MainActivity;

/**
 * A switch of the audio & captions sheet: kind 1 is "No dubbing", kind 2 "No subtitles". The
 * choice is saved and applied to the page.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final byte kind;

    public SwitchListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 1) {
            activity.noDubbing = checked;
        } else {
            activity.noSubtitles = checked;
        }
        activity.savePreferences();
        activity.resumeParkedView();
    }
}
