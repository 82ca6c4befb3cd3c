package unnamed;

/** Throw helper of view bindings: a required view was not found. */
public final class ThrowHelper {
    private ThrowHelper() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
