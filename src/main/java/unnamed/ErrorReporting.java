package unnamed;

/** Throw helpers for broken invariants (Kotlin's check and error). */
public final class ErrorReporting {
    private ErrorReporting() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
