package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class WindowStyler implements EdgeToEdgeImpl {
   @Override
   public void setUp(BarStyle statusStyle, BarStyle navigationStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
      // Content draws behind the bars, so both bars are made transparent and the contrast scrims
      // are cleared.
      WindowUtils.setDecorFitsSystemWindows(window, false);
      window.setStatusBarColor(0);
      window.setNavigationBarColor(0);
      WindowCompatApi.clearStatusBarContrast(window);
      WindowCompatApi.clearNavigationBarContrast(window);
      ViewWrapper wrapper = new ViewWrapper(view);
      int sdkInt = Build.VERSION.SDK_INT;
      InsetsControllerImpl controller;
      // Releases 35 and 30 each get their own controller; older releases use the legacy one.
      if (sdkInt >= 35) {
         controller = new InsetsControllerApi35(window, wrapper);
      } else if (sdkInt >= 30) {
         controller = new InsetsControllerApi30(window, wrapper);
      } else {
         controller = new InsetsControllerLegacy(window, wrapper);
      }

      // A dark bar takes light icons, hence the negation.
      controller.setLightStatusBars(!statusBarDark);
      controller.setLightNavigationBars(!navigationBarDark);
   }
}
