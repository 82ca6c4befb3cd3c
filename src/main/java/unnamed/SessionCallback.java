/*
 * Routes session commands, apart from seeking, into the service's own start-command handler, so
 * session and notification controls share one path.
 */
package unnamed;

import android.content.Intent;
import android.media.session.MediaSession;

import com.galbelia.app.BackgroundMediaService;

/**
 * Media-session callback of BackgroundMediaService: play, pause, skip, stop and the custom Hold
 * and Stop actions from the lock screen or a headset arrive here and are handed to the service as
 * the same actions its notification buttons send.
 */
public final class SessionCallback extends MediaSession.Callback {
    public final BackgroundMediaService service;

    public SessionCallback(BackgroundMediaService service) {
        this.service = service;
    }

    /**
     * Calls onStartCommand directly, in this thread, with flags and start id 0, instead of
     * starting the service through the system.
     */
    public final void send(String action) {
        service.onStartCommand(new Intent(service, BackgroundMediaService.class).setAction(action), 0, 0);
    }

    @Override
    public final void onPlay() {
        MediaState track = BackgroundMediaService.currentTrack;
        // The action toggles, so it is sent only when no track is set or the track is paused;
        // otherwise a play on a playing track would pause it.
        if (track == null || track.paused) {
            send("com.galbelia.app.action.TOGGLE_PAUSE");
        }
    }

    @Override
    public final void onPause() {
        MediaState track = BackgroundMediaService.currentTrack;
        // Mirrors onPlay: toggles only when there is no track or the track is playing.
        if (track == null || !track.paused) {
            send("com.galbelia.app.action.TOGGLE_PAUSE");
        }
    }

    @Override
    public final void onSkipToNext() {
        send("com.galbelia.app.action.NEXT");
    }

    @Override
    public final void onSkipToPrevious() {
        send("com.galbelia.app.action.PREV");
    }

    @Override
    public final void onStop() {
        send("com.galbelia.app.action.STOP");
    }

    @Override
    public final void onSeekTo(long position) {
        com.galbelia.app.MainActivity activity = BackgroundMediaService.mainActivity;
        // The seek is done by the activity on its main handler; with no activity the seek is
        // dropped.
        if (activity != null) {
            activity.mainHandler.post(new SeekTask(activity, position, (byte) 1));
        }
    }

    @Override
    public final void onCustomAction(String action, android.os.Bundle extras) {
        if ("com.galbelia.app.custom.TOGGLE_HOLD".equals(action)) {
            send("com.galbelia.app.action.TOGGLE_HOLD");
        } else if ("com.galbelia.app.custom.STOP".equals(action)) {
            send("com.galbelia.app.action.STOP");
        }
    }
}
