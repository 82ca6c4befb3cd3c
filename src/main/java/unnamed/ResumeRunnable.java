/*
 * Wraps a continuation's resumption as a Runnable, so an executor or handler can run it later.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/** Resumes a delayed continuation with Unit, undispatched when it already runs on dispatcher. */
public final class ResumeRunnable implements Runnable {
    public final CoroutineDispatcher dispatcher;
    public final CancellableContinuation continuation;

    public ResumeRunnable(CoroutineDispatcher dispatcher, CancellableContinuation continuation, byte kind, boolean flag) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public void run() {
        // resumeUndispatched resumes in this thread only when dispatcher is the continuation's
        // own; with any other dispatcher it resumes through normal dispatch.
        this.continuation.resumeUndispatched(this.dispatcher, Unit.INSTANCE);
    }
}
