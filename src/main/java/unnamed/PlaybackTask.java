/*
 * Performs one playback action on MainActivity, chosen by mode. Mode 0 pauses and enters
 * picture-in-picture, and mode 1 enables AppSettings for the application context. Mode 2 swipes to
 * the next clip as a notification would. Any other mode does a full stop that also cancels pending
 * handler callbacks, resets the retry count and last refresh time, and calls CacheManager.stop.
 * Modes 0, 2 and the default do nothing once the activity is finishing or destroyed.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import com.galbelia.app.BackgroundMediaService;
import com.galbelia.app.MainActivity;

public final class PlaybackTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;

    public PlaybackTask(MainActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        MainActivity target = this.activity;
        switch (mode) {
            case 0:
                byte[] result = MainActivity.EMPTY_BYTES;
                if (!target.isFinishing() && !target.isDestroyed()) {
                    // The pause goes to the overlay views when refreshing with an active overlay.
                    // Otherwise the page script is told to pause through evaluateJavascript, and a
                    // null webView is skipped.
                    if (target.isRefreshing && target.getOverlayViews().isActive()) {
                        target.getOverlayViews().pause(true);
                    } else {
                        WebView webView = target.webView;
                        if (webView != null) {
                            webView.evaluateJavascript("window.__SHORTS_FLOW_PAUSE_VIDEO__ && window.__SHORTS_FLOW_PAUSE_VIDEO__();", null);
                        }
                    }
                    // The flags are updated after the pause request, and the UI and playback state
                    // are then refreshed from them.
                    target.isPlaying = false;
                    target.isAccountSwitchEnabled = true;
                    target.updateControlIcons();
                    target.updatePlaybackState();
                    target.enterPictureInPicture();
                }
                break;
            case 1:
                byte[] result1 = MainActivity.EMPTY_BYTES;
                AppSettings settings = AppSettings.INSTANCE;
                Context context = target.getApplicationContext();
                // getClass fails fast with a NullPointerException if the context is null.
                context.getClass();
                settings.setEnabled(context, true);
                break;
            case 2:
                byte[] result2 = MainActivity.EMPTY_BYTES;
                if (!target.isFinishing() && !target.isDestroyed()) {
                    // Swipes using the current clip URL and mode, with reason "notification-next".
                    target.onVideoSwiped(target.currentClipUrl, "notification-next", target.currentMode);
                }
                break;
            default:
                byte[] result4 = MainActivity.EMPTY_BYTES;
                if (!target.isFinishing() && !target.isDestroyed()) {
                    target.audioOnlyMode = false;
                    // Removing these callbacks keeps queued advance, refresh and scroll runnables
                    // from running after the stop.
                    target.mainHandler.removeCallbacks(target.advanceRunnable);
                    target.mainHandler.removeCallbacks(target.onRefreshRequest);
                    target.mainHandler.removeCallbacks(target.onScrollListener);
                    target.retryCount = 0;
                    target.lastRefreshMillis = 0L;
                    if (target.isRefreshing && target.getOverlayViews().isActive()) {
                        // Unlike mode 0, autoResume is cleared before the overlay is paused.
                        target.getOverlayViews().autoResume = false;
                        target.getOverlayViews().pause(true);
                    } else {
                        WebView webView = target.webView;
                        if (webView != null) {
                            webView.evaluateJavascript("window.__SHORTS_FLOW_PAUSE_VIDEO__ && window.__SHORTS_FLOW_PAUSE_VIDEO__();", null);
                        }
                        // Background audio is disabled and the WebView paused only when the
                        // activity is in the background or the screen is inactive.
                        if (target.inBackground || target.isScreenInactive()) {
                            PooledWebView pooledWebView = target.webView;
                            if (pooledWebView != null) {
                                pooledWebView.setBackgroundAudioEnabled(false);
                            }
                            WebView webView2 = target.webView;
                            if (webView2 != null) {
                                webView2.onPause();
                            }
                        }
                    }
                    target.isPlaying = false;
                    target.updateControlIcons();
                    target.enterPictureInPicture();
                    CacheManager cacheManager = BackgroundMediaService.cacheLock;
                    // Called last, after the flags and icons are updated and picture-in-picture is
                    // requested.
                    CacheManager.stop(target);
                }
        }
    }
}
