/*
 * Makes each back callback a BackCallbackAdapter that holds this registrar and the given gesture
 * handler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class AnimatedBackCallbackRegistrar extends BackCallbackRegistrar {
   @Override
   public final OnBackInvokedCallback createBackCallback(BackGestureHandler handler) {
      return new BackCallbackAdapter(this, handler);
   }
}
