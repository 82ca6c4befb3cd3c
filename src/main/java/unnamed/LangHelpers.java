package unnamed;

/**
 * The app's text-joining helpers in the call forms its files use: plain string concatenation.
 */
public final class LangHelpers {
    private LangHelpers() {
    }

    public static String concat(int value, String suffix) {
        return value + suffix;
    }
}
