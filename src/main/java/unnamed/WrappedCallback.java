package unnamed;

/**
 * Holds one HeldCallback in a final field and adds no behavior to CallbackWrapperBase.
 */
public final class WrappedCallback extends CallbackWrapperBase {
    public final HeldCallback callback;

    public WrappedCallback(HeldCallback callback) {
        this.callback = callback;
    }
}
