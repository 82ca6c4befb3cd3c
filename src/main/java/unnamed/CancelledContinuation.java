/*
 * A failure result that marks a cancelled continuation and carries an int _resumed flag, starting
 * at 0. The flag's field offset is looked up once at class load for Unsafe-based access. A null
 * cause is replaced by a CancellationException that names the continuation.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;

public final class CancelledContinuation extends FailureResult {
    public static final long RESUMED_OFFSET;
    private volatile int _resumed;

    static {
        try {
            RESUMED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(CancelledContinuation.class.getDeclaredField("_resumed"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public CancelledContinuation(Continuation continuation, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
        this._resumed = 0;
    }

    /**
     * Casting to the generic T lets a checked Throwable from the offset lookup leave the static
     * block without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
