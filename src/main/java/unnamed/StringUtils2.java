package unnamed;

/**
 * The app's text-joining helpers in the call forms its files use: plain string concatenation.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
