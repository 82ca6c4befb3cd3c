package unnamed;

/** One registered listener: its state and the handle that keeps it registered. */
public final class ListenerSlot {
    public final ListenerState state;
    public Disposable disposable;

    public ListenerSlot(ListenerState state) {
        this.state = state;
    }

    /** Lets go of the given handle if this slot still holds it. */
    public void dispose(Disposable handle) {
        if (this.disposable == handle) {
            this.disposable = null;
        }
    }
}
