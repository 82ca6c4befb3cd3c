package unnamed;

import com.google.android.material.color.MaterialColors;

/**
 * The app's color helpers in the call forms its files use; each hands on to Material's
 * MaterialColors.
 */
public final class ColorMixer {
    private ColorMixer() {
    }

    /** overlay composited over base, with the overlay's own alpha. */
    public static int blendColors(int base, int overlay) {
        return MaterialColors.compositeARGBWithAlpha(base, overlay);
    }
}
