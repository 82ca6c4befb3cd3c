package unnamed;

/**
 * Receives the progress of a prefetch or offline pack fetch.
 */
public interface ProgressListener {
    void onProgress(ProgressUpdate update);
}
