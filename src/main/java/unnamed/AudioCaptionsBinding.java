/*
 * Holds the audio and captions dialog's views: its root layout, the lock-privacy container and
 * section, and the no-dubbing and no-subtitles switches, all supplied by the caller and stored
 * unchanged.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

/** Views of R.layout.dialog_audio_captions, each named after its id. */
public final class AudioCaptionsBinding {
    public final LinearLayout root;
    public final LinearLayout audioLockPrivacyContainer;
    public final LinearLayout audioLockPrivacySection;
    public final MaterialSwitch audioSwitchNoDubbing;
    public final MaterialSwitch audioSwitchNoSubtitles;

    /**
     * No argument is checked, so a null view is stored as null and fails only where that field is
     * used.
     */
    public AudioCaptionsBinding(LinearLayout root, LinearLayout audioLockPrivacyContainer, LinearLayout audioLockPrivacySection,
                                MaterialSwitch audioSwitchNoDubbing, MaterialSwitch audioSwitchNoSubtitles) {
        this.root = root;
        this.audioLockPrivacyContainer = audioLockPrivacyContainer;
        this.audioLockPrivacySection = audioLockPrivacySection;
        this.audioSwitchNoDubbing = audioSwitchNoDubbing;
        this.audioSwitchNoSubtitles = audioSwitchNoSubtitles;
    }
}
