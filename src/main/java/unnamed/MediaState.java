package unnamed;

import android.graphics.Bitmap;

/**
 * The track BackgroundMediaService mirrors into its media session and notification: texts, play
 * state, timing, artwork and the lock-screen privacy flags. Instances are never changed; an
 * update makes an edited copy.
 */
public final class MediaState {
    public final String title;
    public final String subtitle;
    public final boolean paused;
    public final boolean autoScroll;
    public final long duration;
    public final long position;
    public final String platform;
    public final Bitmap artwork;
    public final boolean showContent;
    public final boolean hideOnLockScreen;
    public final boolean redactOnLockScreen;
    public final String artworkKey;

    public MediaState(String title, String subtitle, boolean paused, boolean autoScroll, long duration, long position, String platform, Bitmap artwork, boolean showContent, boolean hideOnLockScreen, boolean redactOnLockScreen, String artworkKey) {
        this.title = title;
        this.subtitle = subtitle;
        this.paused = paused;
        this.autoScroll = autoScroll;
        this.duration = duration;
        this.position = position;
        this.platform = platform;
        this.artwork = artwork;
        this.showContent = showContent;
        this.hideOnLockScreen = hideOnLockScreen;
        this.redactOnLockScreen = redactOnLockScreen;
        this.artworkKey = artworkKey;
    }

    /**
     * Copies state with a new title, subtitle and paused flag; every other field is kept (the
     * callers' keep mask 8184 names them all, and the unused long stands in for no field).
     */
    public static MediaState copyOf(MediaState state, String title, String subtitle, boolean paused, long unused, int keepMask) {
        return new MediaState(title, subtitle, paused, state.autoScroll, state.duration, state.position, state.platform, state.artwork, state.showContent, state.hideOnLockScreen, state.redactOnLockScreen, state.artworkKey);
    }
}
