/*
 * Throw helpers that never return normally: most throw IllegalStateException or
 * IllegalArgumentException with the given message, one throws NullPointerException and one
 * Kotlin's NoWhenBranchMatchedException, so each call ends the caller's path.
 */
package unnamed;

/**
 * Shared throw helpers: each method throws the exception its name tells of, with the given message.
 */
public final class ErrorReporter {
    /**
     * Private, so the class is only used through its static helpers.
     */
    private ErrorReporter() {
    }

    public static void report() {
        // Throws with no message, so getMessage() on the exception is null.
        throw new IllegalStateException();
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * An HTTP failure: prefix, status code and the start of the body.
     */
    public static void report(String prefix, int statusCode, String body) {
        // Example: prefix "HTTP ", code 404 and body "gone" give the message "HTTP 404: gone"; the
        // body is used as passed, not shortened here.
        throw new IllegalStateException(prefix + statusCode + ": " + body);
    }

    public static void failWithStatus(String prefix, int statusCode, String body) {
        // Builds the same message as the three-argument report and throws the same exception type.
        throw new IllegalStateException(prefix + statusCode + ": " + body);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkFailed(String message) {
        throw new IllegalStateException(message);
    }

    public static void warn(String message) {
        // Throws as well, so code after a call is never reached.
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportMissingView(String message) {
        // Unlike its neighbours, this throws NullPointerException.
        throw new NullPointerException(message);
    }

    public static void reportUnexpected() {
        // Takes no message; the exception is built with its no-argument constructor.
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
