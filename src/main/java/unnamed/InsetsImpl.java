package unnamed;

import androidx.core.graphics.Insets;

/**
 * The parts of a window's insets that a builder sets over the platform's: insets per type (in
 * the order of the WindowInsetsCompat.Type bits) and the stable insets.
 */
public class InsetsImpl {
    public Insets[] overriddenInsets;
    public Insets stableInsets;

    public void setOverriddenInsets(Insets[] insetsByType) {
        this.overriddenInsets = insetsByType;
    }

    public void setStableInsets(Insets stableInsets) {
        this.stableInsets = stableInsets;
    }
}
