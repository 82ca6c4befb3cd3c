package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Hands a platform back gesture to the app's back handler.
 */
public final class BackInvokedAdapter implements OnBackInvokedCallback {
    public final BackGestureHandler handler;

    public BackInvokedAdapter(BackGestureHandler handler, byte kind) {
        this.handler = handler;
    }

    @Override
    public void onBackInvoked() {
        this.handler.onBackInvoked();
    }
}
