package unnamed;

/**
 * Reports that the activity is fully drawn once no reporter is still drawing: flush is the posted
 * report, which fires the report action at most once.
 */
public final class FullyDrawnTracker {
    public final Object lock = new Object();
    public final Runnable reportFullyDrawn;
    public boolean reportPosted;
    public int reporterCount;
    public boolean reportedFullyDrawn;

    public FullyDrawnTracker(Runnable reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    /** Clears the posted flag and reports fully drawn if no reporter is left and none was made. */
    public static void flush(FullyDrawnTracker flusher) {
        synchronized (flusher.lock) {
            flusher.reportPosted = false;
            if (flusher.reporterCount == 0 && !flusher.reportedFullyDrawn) {
                flusher.reportFullyDrawn.run();
                flusher.reportedFullyDrawn = true;
            }
        }
    }
}
