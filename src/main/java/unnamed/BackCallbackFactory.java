package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    /**
     * Each handler must be non-null. getClass() throws NullPointerException before the callback is
     * built.
     */
    public final OnBackInvokedCallback createCallback(BackEventCallback startHandler, BackEventCallback progressHandler, ItemClickCallback invokeAction, ItemClickCallback cancelAction) {
        startHandler.getClass();
        progressHandler.getClass();
        invokeAction.getClass();
        cancelAction.getClass();
        return new AnimatedBackCallback(startHandler, progressHandler, invokeAction, cancelAction);
    }
}
