package unnamed;

/**
 * Immutable; all three fields are fixed by the constructor.
 */
public final class QueuedApiCall {
    public final ApiResultCallback callback;
    public final int index;
    public final ClientBase payload;

    public QueuedApiCall(ApiResultCallback callback, int index, ClientBase payload) {
        this.index = index;
        this.callback = callback;
        this.payload = payload;
    }
}
