package unnamed;

/**
 * Immutable; all three fields are fixed by the constructor.
 */
public final class ContentSlot {
    public final ApiResultCallback callback;
    public final int index;
    public final ClientBase payload;

    public ContentSlot(ApiResultCallback callback, int index, ClientBase payload) {
        this.index = index;
        this.callback = callback;
        this.payload = payload;
    }
}
