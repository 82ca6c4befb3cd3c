package unnamed;

import java.io.Closeable;

import kotlin.ExceptionsKt;
import kotlin.io.CloseableKt;

/**
 * The app's closing and exception helpers in the call forms its files use; each hands on to the
 * Kotlin standard library.
 */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /** Closes the closeable; a failure while closing is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Adds exception to the suppressed exceptions of reported. */
    public static void addSuppressed(Throwable reported, Throwable exception) {
        ExceptionsKt.addSuppressed(reported, exception);
    }
}
