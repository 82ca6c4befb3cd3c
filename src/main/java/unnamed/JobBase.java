package unnamed;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.internal.Symbol;

/**
 * Base of the project's coroutines: a job on kotlinx's JobSupport, so it completes, cancels,
 * keeps children and runs completion handlers the way any kotlinx job does. The project names its
 * hooks differently; each is forwarded here. Failed states are handed to the project's code as
 * FailureResult.
 */
public abstract class JobBase extends JobSupport {

    public JobBase(boolean active) {
        super(active);
    }

    /** Makes this job a child of parent, so cancelling the parent cancels it. */
    public final void attachParent(Job parent) {
        initParentJob(parent);
    }

    /** Called when a completion handler throws. */
    public void dispatchCancel(Throwable exception) {
        throw JobBase.<RuntimeException>sneakyThrow(exception);
    }

    @Override
    public final void handleOnCompletionException$kotlinx_coroutines_core(Throwable exception) {
        dispatchCancel(exception);
    }

    /** The name shown by toString. */
    public String getLabel() {
        return super.nameString$kotlinx_coroutines_core();
    }

    @Override
    public final String nameString$kotlinx_coroutines_core() {
        return getLabel();
    }

    /** The message of the CancellationException of a job cancelled without a cause. */
    public String describeCancellation() {
        return "Job was cancelled";
    }

    @Override
    protected final String cancellationExceptionMessage() {
        return describeCancellation();
    }

    /** Called once with the final state: a FailureResult when failed or cancelled, else the value. */
    public void onResult(Object state) {
    }

    @Override
    protected final void onCompletionInternal(Object state) {
        onResult(toProjectState(state));
    }

    /** Reports an exception that no parent handles; returns whether it was handled. */
    public boolean handleException(Throwable exception) {
        return false;
    }

    @Override
    protected final boolean handleJobException(Throwable exception) {
        return handleException(exception);
    }

    /**
     * Completes this job with state (a FailureResult for failure). Returns the final state, or
     * CoroutineInternals.COMPLETING_RETRY while it waits for its children.
     */
    public final Object makeCompletingState(Object state) {
        if (state instanceof FailureResult) {
            FailureResult failure = (FailureResult) state;
            state = new CompletedExceptionally(failure.exception,
                    UnsafeAccess.UNSAFE.getIntVolatile(failure, FailureResult.HANDLED_OFFSET) != 0);
        }
        Object result = makeCompletingOnce$kotlinx_coroutines_core(state);
        if (result instanceof Symbol) {
            return CoroutineInternals.COMPLETING_RETRY;
        }
        return toProjectState(result);
    }

    /** The current state, a FailureResult once failed. */
    public final Object currentState() {
        return toProjectState(getState$kotlinx_coroutines_core());
    }

    /** The state as a kotlin Result value: the failure of a failed state, else the state. */
    public static Object toResult(Object state) {
        state = toProjectState(state);
        if (state instanceof IncompleteStateBox) {
            state = ((IncompleteStateBox) state).value;
        }
        return state instanceof FailureResult ? kotlin.ResultKt.createFailure(((FailureResult) state).exception) : state;
    }

    private static Object toProjectState(Object state) {
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally failure = (CompletedExceptionally) state;
            return new FailureResult(failure.cause, failure.getHandled());
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
