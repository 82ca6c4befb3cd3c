package unnamed;

/**
 * One row of the theme sheet: the mode it selects (1 light, 2 dark, 0 auto, as stored under
 * "theme_mode"), its icon and its texts.
 */
public final class ThemeOption {
    public final int mode;
    public final int iconRes;
    public final String title;
    public final String subtitle;

    public ThemeOption(int mode, int iconRes, String title, String subtitle) {
        this.mode = mode;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }
}
