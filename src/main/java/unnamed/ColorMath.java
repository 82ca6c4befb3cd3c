package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * The app's color helpers in the call forms its files use; each hands on to AndroidX ColorUtils.
 */
public final class ColorMath {
    private ColorMath() {
    }

    /** color with its alpha set to alpha (0-255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
