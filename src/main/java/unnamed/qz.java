package unnamed;

import android.window.OnBackInvokedCallback;

public final class qz extends oz {
   @Override
   public final OnBackInvokedCallback a(nz handler) {
      return new pz(this, handler);
   }
}
