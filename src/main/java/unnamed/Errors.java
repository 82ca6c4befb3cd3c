package unnamed;

/**
 * The app's error helpers in the call forms its files use.
 */
public final class Errors {
    private Errors() {
    }

    /** Throws an IllegalArgumentException with this message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
