package unnamed;

/**
 * The app's text-joining helpers in the call forms its files use: plain string concatenation.
 */
public final class TextUtil {
    private TextUtil() {
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
