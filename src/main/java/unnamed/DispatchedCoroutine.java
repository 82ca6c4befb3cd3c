package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The coroutine of withContext on another dispatcher. Its decision word (0 undecided, 1 the caller
 * suspended, 2 the block finished first) settles who returns the result: the caller reads it at
 * once, or this coroutine resumes the suspended caller.
 */
public final class DispatchedCoroutine extends DirectCoroutine {
    public static final long stateOffset;
    private volatile int _decision;

    static {
        try {
            stateOffset = UnsafeAccess.UNSAFE.objectFieldOffset(DispatchedCoroutine.class.getDeclaredField("_decision"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public DispatchedCoroutine(CoroutineContext context, Continuation uCont) {
        super(context, uCont);
    }

    @Override
    protected void afterCompletion(Object state) {
        while (true) {
            int decision = this._decision;
            if (decision == 0) {
                if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, stateOffset, 0, 2)) {
                    // Finished before the caller suspended: the caller reads the state itself.
                    return;
                }
            } else if (decision == 1) {
                super.afterCompletion(state);
                return;
            } else {
                throw new IllegalStateException("Already resumed");
            }
        }
    }
}
