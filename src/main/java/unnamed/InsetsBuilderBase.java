package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Builds window insets from a starting set: subclasses take system-window and stable insets, and
 * insetsByType holds insets set per type (index 0 status bars, 1 navigation bars), or null.
 */
public abstract class InsetsBuilderBase {
    public final InsetsCompat source;
    public Insets[] insetsByType;

    public InsetsBuilderBase() {
        this(new InsetsCompat(null));
    }

    public InsetsBuilderBase(InsetsCompat source) {
        this.source = source;
    }

    public abstract InsetsCompat build();

    public abstract void setStableInsets(Insets insets);

    public abstract void setSystemWindowInsets(Insets insets);

    /**
     * Turns the status and navigation bar insets set per type into system-window insets (the larger
     * of the two on each side); a type not set takes the source's insets of that type.
     */
    public final void applyInsetTypes() {
        Insets[] byType = this.insetsByType;
        if (byType == null) {
            return;
        }
        Insets statusBars = byType[0];
        Insets navigationBars = byType[1];
        if (navigationBars == null) {
            navigationBars = sourceInsets(WindowInsetsCompat.Type.navigationBars());
        }
        if (statusBars == null) {
            statusBars = sourceInsets(WindowInsetsCompat.Type.statusBars());
        }
        setSystemWindowInsets(Insets.max(statusBars, navigationBars));
    }

    private Insets sourceInsets(int type) {
        if (this.source.insets == null) {
            return Insets.NONE;
        }
        return WindowInsetsCompat.toWindowInsetsCompat(this.source.insets).getInsets(type);
    }
}
