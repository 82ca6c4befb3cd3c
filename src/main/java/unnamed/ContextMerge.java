package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Builds the context of a new coroutine from the context it is started in and the added one. */
public final class ContextMerge {
    private ContextMerge() {
    }

    /** The old context with added's elements put over it (withContext). */
    public static CoroutineContext mergeContexts(CoroutineContext oldContext, CoroutineContext added) {
        return kotlinx.coroutines.CoroutineContextKt.newCoroutineContext(oldContext, added);
    }

    /** The scope's context with added's elements put over it (launch). */
    public static CoroutineContext newCoroutineContext(CoroutineContext scopeContext, CoroutineContext added, boolean isNewCoroutine) {
        return scopeContext.plus(added);
    }
}
