package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's theme helpers in the call forms its files use; each hands on to AppCompat.
 */
public final class ThemeManager {
    private ThemeManager() {
    }

    /** Sets the night mode for the whole app (AppCompatDelegate modes). */
    public static void applyThemeMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
