package unnamed;

/**
 * The app's text-joining helpers in the call forms its files use: plain string concatenation.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix, then value, then suffix. */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
