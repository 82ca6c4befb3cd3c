/*
 * Coroutine dispatcher that runs blocks on a wrapped Executor. It schedules delayed resumes on
 * that executor when the executor is a ScheduledExecutorService, and otherwise hands the delay to
 * the default executor. When the executor rejects work, the Job found in the coroutine context is
 * cancelled with the rejection as cause. Dispatched blocks then fall back to the IO dispatcher,
 * and delays to the default executor. Equality and hashing go by the wrapped executor's identity,
 * so two dispatchers over one executor compare equal.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

public final class ExecutorDispatcher extends CoroutineDispatcher implements DelayScheduler {

    public final Executor executor;

    public ExecutorDispatcher(Executor executor2) {
        this.executor = executor2;
        Method removeOnCancelMethod = ReflectionHelper.removeOnCancelMethod;
        try {
            // Only a ScheduledThreadPoolExecutor gets the reflective call, invoked with true. If
            // ReflectionHelper holds no method, nothing happens. Any exception from the call is
            // swallowed, so the constructor does not fail because of it.
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = executor2 instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor2 : null;
            if (scheduledThreadPoolExecutor != null) {
                Method removeOnCancelMethod2 = ReflectionHelper.removeOnCancelMethod;
                if (removeOnCancelMethod2 != null) {
                    removeOnCancelMethod2.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
                }
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void scheduleResumeAfterDelay(long j, CancellableContinuation cancellableContinuation) {
        Executor executor2 = this.executor;
        ScheduledFuture future = null;

        // A non-scheduled executor leaves future null, which sends the delay straight to the
        // default executor below.
        ScheduledExecutorService scheduledExecutorService = executor2 instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor2 : null;
        if (scheduledExecutorService != null) {
            final byte b = 10;
            final boolean z = false;
            ResumeRunnable resumeRunnable = new ResumeRunnable(this, cancellableContinuation, b, z);
            CoroutineContext coroutineContext = cancellableContinuation.getContext();
            try {
                // The delay is in milliseconds; for example, j = 500 schedules the resume half a
                // second out.
                future = scheduledExecutorService.schedule(resumeRunnable, j, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                // On rejection the Job is cancelled, but future stays null. So the delay is still
                // handed to the default executor below.
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                Job job = (Job) coroutineContext.get(CacheManager.JOB_KEY);
                if (job != null) {
                    job.cancel(cancellationException);
                }
            }
        }
        if (future != null) {
            // A cancellation handler holding the scheduled future is registered on the
            // continuation.
            cancellableContinuation.invokeOnCancellation(new CancelHandler(future, (byte) 0));
        } else {
            DefaultExecutor.instance.scheduleResumeAfterDelay(j, cancellableContinuation);
        }
    }

    @Override
    public final void close() {
        Executor executor2 = this.executor;
        ExecutorService executorService = executor2 instanceof ExecutorService ? (ExecutorService) executor2 : null;
        if (executorService != null) {
            // Only an ExecutorService can be shut down. A plain Executor is left running.
            executorService.shutdown();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Reference comparison matches the identityHashCode used in hashCode, which keeps equals
        // and hashCode consistent.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            // A rejected block is not dropped. The Job is cancelled first, then the block is
            // re-dispatched on IO so it still runs.
            CancellationException cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e);
            Job job = (Job) coroutineContext.get(CacheManager.JOB_KEY);
            if (job != null) {
                job.cancel(cancellationException);
            }
            CoroutineDispatchers.IO.dispatch(coroutineContext, runnable);
        }
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
