package unnamed;

/**
 * Immutable; all three fields are fixed by the constructor.
 */
public final class ContentSlot {
    public final ApiResultCallback callback;
    public final int index;
    public final SlotPayload payload;

    public ContentSlot(ApiResultCallback callback, int index, SlotPayload payload) {
        this.index = index;
        this.callback = callback;
        this.payload = payload;
    }
}
