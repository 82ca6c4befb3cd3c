package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/** Starting a suspend block in the caller's frame, and kotlin Result failures. */
public final class CoroutineSupport {
    private CoroutineSupport() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /**
     * Runs block(receiver, coroutine) right here. If it suspends, COROUTINE_SUSPENDED is returned
     * and the coroutine resumes its caller later; otherwise the coroutine completes at once and its
     * value is returned, or its failure thrown.
     */
    public static Object startUndispatched(BaseCoroutine coroutine, Object receiver, Function2 block) throws Throwable {
        Object result;
        try {
            result = block.invoke(receiver, coroutine);
        } catch (Throwable exception) {
            result = new FailureResult(exception, false);
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        Object state = coroutine.makeCompletingState(result);
        if (state == CoroutineInternals.COMPLETING_RETRY) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        if (state instanceof IncompleteStateBox) {
            state = ((IncompleteStateBox) state).value;
        }
        if (state instanceof FailureResult) {
            throw ((FailureResult) state).exception;
        }
        return state;
    }
}
