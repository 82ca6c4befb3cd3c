package unnamed;

/** A list node being added by a conditional operation; finishWith links it to its successor. */
public abstract class ConditionalAddNode extends LockFreeListNode {
    /** Completes the add: the successor next now points back at this node. */
    public void finishWith(Object next) {
        ((LockFreeListNode) next).previous = this;
    }
}
