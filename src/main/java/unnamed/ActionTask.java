package unnamed;

import android.widget.Toast;

import com.galbelia.app.MainActivity;

import java.io.File;

/**
 * The activity's actions that are posted or run on an executor, by kind: 0 hold the clip or resume
 * auto-scroll (the notification's TOGGLE_HOLD, like main button 24), 12 the backup file was
 * written, 17 after "clear history and preferences" the history thumbnails are deleted and the
 * cached cache settings dropped (on the io executor), 27 play/pause, 29 previous clip, 30 the
 * cache progress row is reset after a fetch ended (MainActivity.hideCacheProgressTask).
 */
public final class ActionTask implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public ActionTask(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.enabled = !activity.enabled;
                activity.savePreferences();
                if (activity.isRefreshing) {
                    activity.getOverlayViews().overlayEnabled = activity.enabled;
                }
                activity.resumeParkedView();
                activity.updateControlIcons();
                activity.updatePlaybackState();
                return;
            case 12:
                Toast.makeText(activity, "Backup file saved", Toast.LENGTH_SHORT).show();
                return;
            case 17:
                deleteFiles(new File(activity.getFilesDir(), "history_thumbs"));
                deleteFiles(new File(activity.getCacheDir(), "history_thumbs_web"));
                AppSettings.cachedSettings = null;
                return;
            case 27:
                if (activity.isPlaying) {
                    new PlaybackTask(activity, (byte) 0).run();
                    return;
                }
                if (activity.isRefreshing && activity.getOverlayViews().hasOfflineInfo()) {
                    activity.getOverlayViews().resume();
                } else if (activity.webView != null && !activity.atHome) {
                    activity.webView.resumePlayback(activity.backgroundAudio);
                    // The page's video was paused by its hook; it plays again by its hook.
                    activity.webView.evaluateJavascript("window.__SHORTS_FLOW_PLAY_VIDEO__ && window.__SHORTS_FLOW_PLAY_VIDEO__();", null);
                } else {
                    // Nothing to play (home, or the pages were released): it stays paused.
                    return;
                }
                activity.isPlaying = true;
                activity.updateControlIcons();
                activity.updatePlaybackState();
                return;
            case 29:
                if (activity.isRefreshing && activity.getOverlayViews().hasOfflineInfo()) {
                    activity.getOverlayViews().previous();
                } else if (activity.webView != null) {
                    // The page's hook moves to the previous clip, as Next moves on by its own.
                    activity.webView.evaluateJavascript("window.__SHORTS_FLOW_PREV__ && window.__SHORTS_FLOW_PREV__();", null);
                }
                return;
            case 30:
                activity.hideCacheProgress();
                return;
            default:
                return;
        }
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
