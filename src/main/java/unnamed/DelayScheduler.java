package unnamed;

import kotlinx.coroutines.CancellableContinuation;

/** Something that can resume a suspended delay() after a time: a dispatcher or the default one. */
public interface DelayScheduler {
    /** Resumes continuation with Unit after timeMillis, unless it is cancelled before. */
    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation);

    /** Stops the scheduler's threads. */
    void close();
}
