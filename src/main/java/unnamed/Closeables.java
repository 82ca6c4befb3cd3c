package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * The app's closing helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class Closeables {
    private Closeables() {
    }

    /** Closes the closeable; a failure while closing is added to cause when there is one. */
    public static void addSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
