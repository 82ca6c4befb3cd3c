/*
 * Prepares a window for edge-to-edge drawing. Content extends behind the system bars, both bars
 * become transparent with contrast enforcement cleared, and bar icon appearance follows the dark
 * flags through WindowInsetsControllerCompat.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowStyler implements EdgeToEdgeImpl {
   @Override
   public void setUp(SystemBarStyle statusStyle, SystemBarStyle navigationStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
      // False lets content draw behind the status and navigation bars.
      WindowUtils.setDecorFitsSystemWindows(window, false);
      // Color 0 is fully transparent.
      window.setStatusBarColor(0);
      window.setNavigationBarColor(0);
      WindowCompatApi.clearStatusBarContrast(window);
      WindowCompatApi.clearNavigationBarContrast(window);
      // The controller picks the implementation for the running release.
      WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);

      // A dark bar turns the light appearance off, which gives light icons on it; a light bar gets
      // dark icons.
      controller.setAppearanceLightStatusBars(!statusBarDark);
      controller.setAppearanceLightNavigationBars(!navigationBarDark);
   }
}
