/*
 * Runs one of two jobs on the main activity, chosen by kind, and does nothing once the activity is
 * finishing or destroyed. Kind 0 refreshes the cache UI and toasts a cache trim result, reading
 * positionMs as a freed byte count. Any other kind seeks: through the native MediaPlayer when the
 * activity is refreshing and the overlay player is prepared, otherwise through a script call into
 * the WebView. It then stores the position and updates the progress UI.
 */
package unnamed;

import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.Toast;

import com.galbelia.app.MainActivity;

public final class SeekTask implements Runnable {
    public final byte kind;
    public final MainActivity activity;
    public final long positionMs;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.refreshCacheUi();
                    this.activity.scheduleControlsHide(true);
                    this.activity.updateEmptyState();
                    // A positive count shows "Freed " with the formatted size; zero or less shows
                    // the already-within-size message.
                    Toast.makeText(this.activity, this.positionMs > 0 ? Strings.concat("Freed ", AppSettings.formatBytes(this.positionMs), " • back to Auto") : "Already within everyday Auto size", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            default:
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    long jMax = this.positionMs;
                    // Negative positions become 0 before either seek path uses them.
                    if (jMax < 0) {
                        jMax = 0;
                    }
                    if (this.activity.isRefreshing && this.activity.getOverlayViews().isPrepared()) {
                        PlayerController nativePlayer = this.activity.getOverlayViews();
                        int i = (int) jMax;
                        MediaPlayer mediaPlayer = nativePlayer.mediaPlayer;
                        // No seek happens unless the player exists and is ready; any exception
                        // from the player is swallowed.
                        if (mediaPlayer != null && nativePlayer.ready) {
                            try {
                                int duration = mediaPlayer.getDuration();
                                if (duration > 0) {
                                    // Keep the seek target just short of the end
                                    int i1 = duration - 100;
                                    // Example: duration 60000 and a request of 70000 seeks to
                                    // 59900; a duration of 50 gives a negative bound, so the upper
                                    // limit becomes 0 and every seek goes to 0.
                                    int position = RangeUtils.clampInt(i, 0, i1 < 0 ? 0 : i1);
                                    mediaPlayer.seekTo(position);
                                    MediaInfo playbackItem = nativePlayer.currentItem();
                                    if (playbackItem != null) {
                                        // Progress is reported at once with the clamped position;
                                        // playing is true only if the user did not pause, the
                                        // player is not suspended and MediaPlayer reports playing.
                                        nativePlayer.callback.onProgress(playbackItem, position, duration, !nativePlayer.pausedByUser && !nativePlayer.suspended && mediaPlayer.isPlaying());
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    } else {
                        long j = activity.clipDurationMs;
                        if (j > 0) {
                            // The ratio is capped at 0.985. For example, 30000 over 60000 gives
                            // 0.5, and anything at or past the total gives 0.985. When
                            // clipDurationMs is 0, no seek is sent.
                            float fClamp = RangeUtils.clamp(((float) jMax) / ((float) j), 0.0f, 0.985f);
                            WebView webView = activity.webView;
                            if (webView != null) {
                                // The script calls the page's seek function only if it is defined,
                                // so pages without it ignore the call.
                                webView.evaluateJavascript("window.__SHORTS_FLOW_SEEK_RATIO__ && window.__SHORTS_FLOW_SEEK_RATIO__(" + fClamp + ");", null);
                            }
                        }
                    }
                    // The position is stored and shown even when no seek was sent, as when
                    // clipDurationMs is 0 or the player is not ready.
                    this.activity.clipPositionMs = jMax;
                    this.activity.updateProgressUi();
                    break;
                }
                break;
        }
    }

    public SeekTask(MainActivity mainActivity, long j, byte b) {
        this.kind = b;
        this.activity = mainActivity;
        this.positionMs = j;
    }
}
