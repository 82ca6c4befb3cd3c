package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackRegistrar {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createBackCallback(BackGestureHandler backHandler) {
        Objects.requireNonNull(backHandler);
        return new BackInvokedAdapter(backHandler, (byte) 1);
    }

    /**
     * Registers at most once: while a callback is held, later calls do nothing. With no dispatcher
     * nothing is registered. When z is set, priority PRIORITY_OVERLAY is used instead of
     * the default 0.
     */
    public void register(BackGestureHandler backHandler, View entryLayoutView, boolean z) {
        if (this.callback == null) {
            OnBackInvokedDispatcher findOnBackInvokedDispatcher = entryLayoutView.findOnBackInvokedDispatcher();
            if (findOnBackInvokedDispatcher != null) {
                int i = 0;
                if (z) {
                    i = OnBackInvokedDispatcher.PRIORITY_OVERLAY;
                }
                this.callback = createBackCallback(backHandler);
                findOnBackInvokedDispatcher.registerOnBackInvokedCallback(i, this.callback);
            }
        }
    }

    /**
     * The held callback is cleared only when a dispatcher is found. Otherwise it stays, and later
     * register calls still do nothing.
     */
    public void unregister(View entryLayoutView) {
        OnBackInvokedDispatcher findOnBackInvokedDispatcher = entryLayoutView.findOnBackInvokedDispatcher();
        if (findOnBackInvokedDispatcher == null) {
            return;
        }
        findOnBackInvokedDispatcher.unregisterOnBackInvokedCallback(this.callback);
        this.callback = null;
    }
}
