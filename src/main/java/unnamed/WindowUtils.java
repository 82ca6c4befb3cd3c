package unnamed;

import android.view.Window;
import androidx.core.view.WindowCompat;

/**
 * The app's window helpers in the call forms its files use; each hands on to AndroidX.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
