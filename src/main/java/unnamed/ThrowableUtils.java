package unnamed;

import kotlin.ExceptionsKt;

/**
 * The app's closing helpers under the name some of its files call them by (they are
 * CloseableUtils's), and the suppressed-exception step of a Throwable.
 */
public class ThrowableUtils extends CloseableUtils {
    protected ThrowableUtils() {
    }

    /** Adds exception to the suppressed exceptions of reported. */
    public static void addSuppressed(Throwable reported, Throwable exception) {
        ExceptionsKt.addSuppressed(reported, exception);
    }
}
