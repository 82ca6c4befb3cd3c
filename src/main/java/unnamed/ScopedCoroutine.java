package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The coroutine of withContext when the new context keeps the caller's dispatcher: the block runs
 * undispatched with the new context's thread elements installed.
 */
public final class ScopedCoroutine extends DirectCoroutine {
    public ScopedCoroutine(CoroutineContext context, Continuation uCont) {
        super(context, uCont);
    }
}
