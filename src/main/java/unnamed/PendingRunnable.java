package unnamed;

/**
 * Holds a task waiting to be run once (the activity's report-fully-drawn work); the runner clears
 * it after running it.
 */
public final class PendingRunnable {
    public Runnable pendingTask;
}
