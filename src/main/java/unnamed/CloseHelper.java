package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * The app's closing helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class CloseHelper {
    private CloseHelper() {
    }

    /** Closes the closeable; a failure while closing is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
