/*
 * Wraps a Throwable as a result value, with a volatile int handled flag stored as 1 or 0. The
 * flag's field offset is looked up once at class load for Unsafe-based access.
 */
package unnamed;

public class FailureResult {
    public static final long HANDLED_OFFSET;
    public final Throwable exception;
    private volatile int _handled;

    static {
        try {
            HANDLED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(FailureResult.class.getDeclaredField("_handled"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public FailureResult(Throwable cause, boolean handled) {
        this.exception = cause;
        this._handled = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        // getClass gives the runtime subclass, so a cancelled continuation prints as
        // CancelledContinuation[exception].
        return getClass().getSimpleName() + '[' + this.exception + ']';
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
