package unnamed;

/** The registration state of one listener slot. */
public final class ListenerState {
    public boolean flagged;
    public boolean cleared;
    public boolean attached;
    public boolean pending;
    public ListenerSlot owner;

    /** Drops the flags of the last registration. */
    public void reset() {
        this.flagged = false;
        this.cleared = false;
        this.attached = false;
        this.pending = false;
    }
}
