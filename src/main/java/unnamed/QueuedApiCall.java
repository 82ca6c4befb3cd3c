/*
 * Bundles an API result callback with its client and a generation number into one queued call.
 */
package unnamed;

public final class QueuedApiCall {
    public final ApiResultCallback callback;
    public final int generation;
    public final ClientBase client;

    public QueuedApiCall(ApiResultCallback callback, int generation, ClientBase client) {
        this.generation = generation;
        this.callback = callback;
        this.client = client;
    }
}
