package unnamed;

import kotlin.Result;

/**
 * The app's Result helpers in the call forms its files use; each reads the Kotlin standard
 * library's Result.
 */
public final class Failures {
    private Failures() {
    }

    /** The failure's exception when result is a failed Result, else null. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    /** The failure's exception when result is a failed Result, else null. */
    public static Throwable failureOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    /** The failure's exception when result is a failed Result, else null. */
    public static Throwable exceptionOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
