/*
 * WebView that can keep a page running as if shown while it is hidden, and that can sit idle in a
 * pool. Two volatile flags drive it: while background audio is enabled and the view is not parked,
 * the three visibility callbacks replace any non-visible state with VISIBLE before passing it up,
 * so the page keeps treating itself as on screen. resumePlayback and pausePlayback set the audio
 * flag and push matching visibility events to the superclass themselves, and a parked view turns
 * down every touch.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public final class PooledWebView extends WebView {
    public volatile boolean backgroundAudioEnabled;
    public volatile boolean parkedInPool;

    public PooledWebView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    // While background audio plays and the view is not parked, it reports itself as visible.
    private final boolean getShouldSpoofVisible() {
        return backgroundAudioEnabled && !parkedInPool;
    }

    public final void resumePlayback(boolean backgroundAudio) {
        // Set before the lifecycle calls so that hiding the view later is reported as VISIBLE
        // whenever audio is on.
        backgroundAudioEnabled = backgroundAudio;
        onResume();
        resumeTimers();
        // Tell the page it is in the foreground again, unless the view is parked in the pool.
        if (getVisibility() == View.VISIBLE && !parkedInPool) {
            super.dispatchWindowVisibilityChanged(View.VISIBLE);
            super.onWindowVisibilityChanged(View.VISIBLE);
        }
    }

    public final void pausePlayback() {
        // Cleared first because super.dispatchWindowVisibilityChanged still reaches the overridden
        // onWindowVisibilityChanged, which would otherwise turn this GONE back into VISIBLE.
        backgroundAudioEnabled = false;
        // Tell the page it is now fully off-screen.
        super.dispatchWindowVisibilityChanged(View.GONE);
        super.onWindowVisibilityChanged(View.GONE);
        onPause();
    }

    public final boolean getBackgroundAudioEnabled() {
        return backgroundAudioEnabled;
    }

    public final void setBackgroundAudioEnabled(boolean enabled) {
        backgroundAudioEnabled = enabled;
    }

    public final void setParkedInPool(boolean parked) {
        parkedInPool = parked;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        if (getShouldSpoofVisible() && visibility != View.VISIBLE) {
            super.onVisibilityChanged(changedView, View.VISIBLE);
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        if (getShouldSpoofVisible() && visibility != View.VISIBLE) {
            super.onWindowVisibilityChanged(View.VISIBLE);
            return;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final void dispatchWindowVisibilityChanged(int visibility) {
        if (getShouldSpoofVisible() && visibility != View.VISIBLE) {
            super.dispatchWindowVisibilityChanged(View.VISIBLE);
            return;
        }
        super.dispatchWindowVisibilityChanged(visibility);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Parked views never receive touches.
        if (parkedInPool) return false;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Same rule as dispatchTouchEvent, for events delivered to this method directly.
        if (parkedInPool) return false;
        return super.onTouchEvent(event);
    }
}
