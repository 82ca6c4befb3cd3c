package unnamed;

/**
 * Settings of the WebView start-up step. GalbeLiaApp reads mode so the class is loaded before the
 * start-up task is queued.
 */
public final class PrefetchConfig {
    public static int mode = 0;

    private PrefetchConfig() {
    }
}
