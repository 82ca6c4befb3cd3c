package unnamed;

/**
 * The app's error helpers in the call forms its files use. ThrowHelper, the other name its files
 * call them under, extends this class.
 */
public class ErrorHelper {
    protected ErrorHelper() {
    }

    /** Throws a NullPointerException with this message. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
