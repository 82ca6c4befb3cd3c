/*
 * Builds OnBackInvokedCallback objects from four Kotlin function handlers through one shared
 * instance; each handler is null-checked with getClass first, so a null throws
 * NullPointerException before the AnimatedBackCallback is made.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback createCallback(Function1 startHandler, Function1 progressHandler, Function0 invokeAction, Function0 cancelAction) {
        startHandler.getClass();
        progressHandler.getClass();
        invokeAction.getClass();
        cancelAction.getClass();
        return new AnimatedBackCallback(startHandler, progressHandler, invokeAction, cancelAction);
    }
}
