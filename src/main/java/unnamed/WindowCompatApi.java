package unnamed;

import android.view.Window;

/**
 * The app's window helpers in the call forms its files use; each hands on to the Android window.
 */
public final class WindowCompatApi {
    private WindowCompatApi() {
    }

    public static void clearStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void clearNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
