package unnamed;

import android.window.OnBackInvokedCallback;

public final class AnimatedBackCallbackRegistrar extends BackCallbackRegistrar {
   @Override
   public final OnBackInvokedCallback createBackCallback(PlaybackCallback handler) {
      return new BackCallbackAdapter(this, handler);
   }
}
