package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * A cancellable suspension point that the Kotlin code can use: it runs on the coroutine library's
 * CancellableContinuationImpl, which is hidden from Kotlin callers.
 */
public final class CancellableWaiter implements Continuation {
    private final CancellableContinuationImpl continuation;

    public CancellableWaiter(int resumeMode, Continuation delegate) {
        this.continuation = new CancellableContinuationImpl(delegate, resumeMode);
    }

    /** Ties the wait to the Job of its context, so cancelling the Job cancels the wait. */
    public void initCancellability() {
        this.continuation.initCancellability();
    }

    /** COROUTINE_SUSPENDED while waiting, else the value it was resumed with. */
    public Object getResult() {
        return this.continuation.getResult();
    }

    @Override
    public CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        this.continuation.resumeWith(result);
    }
}
