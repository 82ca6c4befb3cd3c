/*
 * Resuming goes through the interceptor. A dispatcher that needs a dispatch gets a block that
 * resumes the frame later. Otherwise the frame resumes on the calling thread. Any other
 * interceptor wraps the frame. The context always comes from base.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** A frame seen through its context's interceptor: resuming it runs the frame on the dispatcher. */
public final class InterceptedStep implements Continuation {
    public final ContinuationInterceptor interceptor;
    public final ContinuationBase base;

    public InterceptedStep(ContinuationInterceptor interceptor, ContinuationBase base) {
        this.interceptor = interceptor;
        this.base = base;
    }

    @Override
    public CoroutineContext getContext() {
        return this.base.getContext();
    }

    @Override
    public void resumeWith(final Object result) {
        CoroutineContext context = getContext();
        if (this.interceptor instanceof CoroutineDispatcher) {
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) this.interceptor;
            // For example, an immediate HandlerDispatcher called on its own Looper's thread
            // returns false here, so the frame resumes at once instead of being posted.
            if (dispatcher.isDispatchNeeded(context)) {
                dispatcher.dispatch(context, () -> this.base.resumeWith(result));
                return;
            }
            this.base.resumeWith(result);
            return;
        }
        // interceptContinuation is called again on every resume, because its result is not kept.
        this.interceptor.interceptContinuation(this.base).resumeWith(result);
    }

    @Override
    public String toString() {
        return "InterceptedStep[" + this.interceptor + ", " + this.base + "]";
    }
}
