/*
 * Thin static wrappers that forward straight to Android platform APIs for insets animations,
 * insets builders and process exit history, adding no logic.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class WindowInsetsHelper {
    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static WindowInsetsAnimation createAnimation(int i2, Interpolator interpolator, long j2) {
        return new WindowInsetsAnimation(i2, interpolator, j2);
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // A null package name means the caller's own package, and 0 for both pid and maximum count
        // asks for every recorded exit reason.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void noOp() {
    }

    public static void setInsets(WindowInsets.Builder builder, int i2, Insets insets) {
        builder.setInsets(i2, insets);
    }
}
