package unnamed;

/**
 * The app's text-joining helper under its short name: plain string concatenation.
 */
public final class n30 {
    private n30() {
    }

    /** first, then second, then third. */
    public static String m(String first, String second, String third) {
        return first + second + third;
    }
}
