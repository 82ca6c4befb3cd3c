package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

/** Shared markers of the coroutine code and the thread-context switch around a coroutine step. */
public final class CoroutineInternals {
    /** Returned by JobBase.makeCompletingState while the job still waits for its children. */
    public static final Object COMPLETING_RETRY = new Object() {
        @Override
        public String toString() {
            return "COMPLETING_RETRY";
        }
    };

    private CoroutineInternals() {
    }

    /** Installs the context's thread-local elements; returns what exitContext restores. */
    public static Object enterContext(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void exitContext(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}
