/*
 * Holds one shared scheduler for suspended delays. A single background thread resumes each
 * continuation with Unit once its delay has passed. A cancel handler is tied to the scheduled
 * future.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * The delay scheduler used when a coroutine's dispatcher schedules nothing itself: one daemon
 * thread that resumes each delayed continuation when its time is up.
 */
public final class DefaultExecutor implements DelayScheduler {
    public static final DefaultExecutor instance = new DefaultExecutor();

    private final ScheduledThreadPoolExecutor scheduler;

    private DefaultExecutor() {
        // The thread is a daemon, so pending delays never keep the JVM alive.
        this.scheduler = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
            thread.setDaemon(true);
            return thread;
        });
        // Cancelled tasks leave the queue at once instead of waiting there until their time.
        this.scheduler.setRemoveOnCancelPolicy(true);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, final CancellableContinuation continuation) {
        ScheduledFuture future = this.scheduler.schedule(() -> continuation.resumeWith(Unit.INSTANCE), timeMillis, TimeUnit.MILLISECONDS);
        // Registered only after scheduling, so the handler always receives a real future.
        continuation.invokeOnCancellation(new CancelHandler(future, (byte) 0));
    }

    @Override
    public void close() {
        this.scheduler.shutdown();
    }

    @Override
    public String toString() {
        return "DefaultExecutor";
    }
}
