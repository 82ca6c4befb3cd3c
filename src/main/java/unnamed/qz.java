package unnamed;

import android.window.OnBackInvokedCallback;

public final class qz extends BackCallbackRegistrar {
   @Override
   public final OnBackInvokedCallback createBackCallback(PlaybackCallback handler) {
      return new BackCallbackAdapter(this, handler);
   }
}
