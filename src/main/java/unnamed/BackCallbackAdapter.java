/*
 * Bridges the platform's predictive-back callback to a BackGestureHandler, so the system's gesture
 * start, progress, cancel and invoke events reach the handler, with progress events converted to
 * the androidx compat type.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import androidx.activity.BackEventCompat;

/**
 * Back-animation events reach the listener only while host.callback is set, but onBackInvoked
 * always forwards. Each event is wrapped in a fresh BackEventCompat.
 */
public final class BackCallbackAdapter implements OnBackAnimationCallback {
    /**
     * Only its callback field is read here, on each start, progress and cancel event, so clearing
     * it mutes those events without unregistering this adapter.
     */
    public final BackCallbackRegistrar host;
    public final BackGestureHandler listener;

    public BackCallbackAdapter(BackCallbackRegistrar host, BackGestureHandler listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onBackCancelled() {
        if (host.callback != null) listener.onBackCancelled();
    }

    @Override
    public final void onBackInvoked() {
        listener.onBackInvoked();
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (host.callback != null) {
            listener.onBackProgressed(new BackEventCompat(backEvent));
        }
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        if (host.callback != null) {
            listener.onBackStarted(new BackEventCompat(backEvent));
        }
    }
}
