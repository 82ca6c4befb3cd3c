package unnamed;

/**
 * The app's text-joining helpers in the call forms its files use: plain string concatenation.
 */
public final class TextJoin {
    private TextJoin() {
    }

    public static String concat(String first, Object second, String third) {
        return first + second + third;
    }

    /** first, then a, then second, then b. */
    public static String joinInts(int a, int b, String first, String second) {
        return first + a + second + b;
    }
}
