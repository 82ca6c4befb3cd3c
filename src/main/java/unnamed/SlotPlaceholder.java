package unnamed;

/** Stands in a queue slot whose element is being moved, naming the index it came from. */
public final class SlotPlaceholder {
    public final int index;

    public SlotPlaceholder(int index) {
        this.index = index;
    }
}
