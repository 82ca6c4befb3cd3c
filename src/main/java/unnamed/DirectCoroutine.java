package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The coroutine of a block run in its caller's scope (withContext with the same context): when it
 * completes after having suspended, it resumes the caller uCont with its result.
 */
public class DirectCoroutine extends BaseCoroutine {
    public final Continuation uCont;

    public DirectCoroutine(CoroutineContext context, Continuation uCont) {
        super(context, true);
        this.uCont = uCont;
    }

    @Override
    protected final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    protected void afterCompletion(Object state) {
        TypefaceCompatBase.intercepted(this.uCont).resumeWith(JobBase.toResult(state));
    }
}
