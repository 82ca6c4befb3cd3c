package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * The app's closing helpers in the call forms its files use; each hands on to the Kotlin standard
 * library. The other names its files call them under (CloseHelper, Closeables, IoUtils,
 * ThrowableUtils) extend this class.
 */
public class CloseableUtils {
    protected CloseableUtils() {
    }

    /** Closes the closeable; a failure while closing is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** closeFinally under the other names its callers use. */
    public static void addSuppressed(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }

    public static void closeAndSuppress(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }
}
