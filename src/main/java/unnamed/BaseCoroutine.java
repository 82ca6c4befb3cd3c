/*
 * Runs a coroutine body as a job that is also its own continuation and scope. The constructor
 * links to any parent job in the incoming context and adds itself to the context. invokeWithMode
 * starts the body in the way the mode index picks. Each completion enters through resumeWith,
 * which wraps failures as FailureResult, asks makeCompletingState for the final state and passes
 * it to afterCompletion. onResult splits a final state into the onSuccess and onFailure hooks,
 * which are empty here.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.NoWhenBranchMatchedException;

public abstract class BaseCoroutine extends JobBase implements Continuation, CoroutineScope {
    public final CoroutineContext context;

    public BaseCoroutine(CoroutineContext coroutineContext, boolean z) {
        super(z);
        // The parent is looked up in the incoming context rather than in this.context; a context
        // with no such element passes null to attachParent.
        attachParent((JobBase) coroutineContext.get(CacheManager.JOB_KEY));
        // Adding this object means getContext and getCoroutineContext both return a context that
        // contains this coroutine.
        this.context = coroutineContext.plus(this);
    }

    @Override // unnamed.JobBase
    public final void dispatchCancel(Throwable th) {
        CoroutineExceptionHandlerKt.handleCoroutineException(this.context, th);
    }

    @Override // unnamed.JobBase
    public final String getLabel() {
        return super.getLabel();
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override // unnamed.JobBase
    public final void onResult(Object obj) {
        // A FailureResult calls onFailure with its exception and a handled flag read as a volatile
        // int at HANDLED_OFFSET, where nonzero means true; any other value, null included, goes to
        // onSuccess unchanged.
        if (obj instanceof FailureResult) {
            FailureResult failureResult = (FailureResult) obj;
            onFailure(failureResult.exception, UnsafeAccess.UNSAFE.getIntVolatile(failureResult, FailureResult.HANDLED_OFFSET) != 0);
        } else {
            onSuccess(obj);
        }
    }

    @Override // unnamed.Continuation
    public final void resumeWith(Object obj) {
        // A failed kotlin Result is rewrapped as a FailureResult whose handled flag starts false;
        // a success value passes through as is.
        Throwable completionExceptionOrNull = Failures.exceptionOrNull(obj);
        if (completionExceptionOrNull != null) {
            obj = new FailureResult(completionExceptionOrNull, false);
        }
        Object objMakeCompletingState = makeCompletingState(obj);
        // COMPLETING_RETRY means this call produced no final state, so afterCompletion is skipped.
        if (objMakeCompletingState == CoroutineInternals.COMPLETING_RETRY) {
            return;
        }
        afterCompletion(objMakeCompletingState);
    }

    @Override // unnamed.JobBase
    public final String describeCancellation() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    public void onFailure(Throwable th, boolean z) {
    }

    public void onSuccess(Object obj) {
    }

    /**
     * The index from Strings.modeIndex picks how abstractCoroutine2 is started, with
     * abstractCoroutine as its first argument and this as its continuation: 0 goes to
     * CompatHelper.resumeWithCoroutine, 1 starts nothing, 2 and 3 as below, any other index
     * throws.
     */
    public final void invokeWithMode(int i2, BaseCoroutine abstractCoroutine, Function2 abstractCoroutine2) {
        int b = Strings.modeIndex(i2);
        if (b == 0) {
            CompatHelper.resumeWithCoroutine(abstractCoroutine2, abstractCoroutine, this);
            return;
        }
        if (b != 1) {
            if (b == 2) {
                // The block's continuation is intercepted and then resumed with Unit, so the body
                // starts through the context's interceptor, not on this call stack.
                TypefaceCompatBase.intercepted(((ContinuationBase) abstractCoroutine2).create(this, abstractCoroutine)).resumeWith(Unit.INSTANCE);
                return;
            }
            if (b != 3) {
                throw new NoWhenBranchMatchedException();
            }
            Object objInvoke;
            try {
                CoroutineContext coroutineContext = this.context;
                // The block runs directly on the calling thread inside this coroutine's context;
                // the finally restores the previous state whether invoke returns or throws.
                Object obj = CoroutineInternals.enterContext(coroutineContext, null);
                try {
                    CompatHelper.checkFunctionArity(2, abstractCoroutine2);
                    objInvoke = abstractCoroutine2.invoke(abstractCoroutine, this);
                } finally {
                    CoroutineInternals.exitContext(coroutineContext, obj);
                }
            } catch (Throwable th) {
                // An exception from the block completes this coroutine as failed instead of
                // escaping to the caller.
                resumeWith(new Result.Failure(th));
                return;
            }
            // COROUTINE_SUSPENDED means the block resumes this continuation itself later, so only
            // an immediate value completes it here.
            if (objInvoke != CoroutineSingletons.COROUTINE_SUSPENDED) {
                resumeWith(objInvoke);
            }
        }
    }
}
