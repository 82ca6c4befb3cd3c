package unnamed;

/**
 * The app's error helpers in the call forms its files use.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    /** Throws a NullPointerException with this message. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
