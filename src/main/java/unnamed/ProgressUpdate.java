package unnamed;

/**
 * One progress step of a prefetch: the text to show, the progress and total, how many clips are
 * done, and whether the run has finished.
 */
public final class ProgressUpdate {
    public final String message;
    public final int progress;
    public final int total;
    public final int completed;
    public final boolean done;

    public ProgressUpdate(String message, int progress, int total, int completed, boolean done) {
        this.message = message;
        this.progress = progress;
        this.total = total;
        this.completed = completed;
        this.done = done;
    }
}
