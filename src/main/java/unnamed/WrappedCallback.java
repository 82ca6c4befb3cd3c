package unnamed;

/**
 * Holds one au in a final field and adds no behavior to ej0.
 */
public final class WrappedCallback extends ej0 {
    public final au callback;

    public WrappedCallback(au callback) {
        this.callback = callback;
    }
}
