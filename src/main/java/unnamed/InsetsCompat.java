package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * A window's platform insets together with what a builder set over them.
 */
public class InsetsCompat {
    public final WindowInsets insets;
    public final InsetsImpl impl = new InsetsImpl();

    public InsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public WindowInsets toWindowInsets() {
        return this.insets;
    }

    /** Wraps platform insets; they must not be null. The view is not used. */
    public static InsetsCompat toCompat(WindowInsets insets, View view) {
        return new InsetsCompat(Objects.requireNonNull(insets));
    }
}
