package unnamed;

import android.graphics.PorterDuff;
import androidx.appcompat.widget.DrawableUtils;

/**
 * The app's tint helpers in the call forms its files use; each hands on to AppCompat.
 */
public final class TintModes {
    private TintModes() {
    }

    /** The tint mode of an attribute value, or defaultMode. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return DrawableUtils.parseTintMode(value, defaultMode);
    }
}
