package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * What happens to the sound when the app leaves the screen with PiP off or the screen locks. code
 * is the value stored under "bg_play_mode"; "bg_audio" is true for every mode but OFF.
 */
public enum BackgroundPlayMode {
    HEADPHONES_ONLY(0, "Headphones only", "Keep playing in the background only while headphones are connected"),
    ALWAYS(1, "Always", "Keep playing audio when you leave the app or lock the screen"),
    OFF(2, "Off", "Pause when you leave the app or lock the screen");

    public static final EnumEntries<BackgroundPlayMode> entries = EnumEntriesKt.enumEntries(values());

    public final int code;
    public final String title;
    public final String subtitle;

    BackgroundPlayMode(int code, String title, String subtitle) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * The mode stored as code. Without a stored code (null), or with an unknown one, the legacy
     * flag decides: background audio on gives HEADPHONES_ONLY (code 0), off gives OFF (code 2).
     */
    public static BackgroundPlayMode resolve(Integer code, boolean bgAudio) {
        if (code != null) {
            for (BackgroundPlayMode mode : values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
        }
        return bgAudio ? HEADPHONES_ONLY : OFF;
    }
}
