package unnamed;

/** A list node being added by a conditional operation; finishWith links it to its successor. */
public abstract class BaseContinuation extends AbstractResult {
    /** Completes the add: the successor next now points back at this node. */
    public void finishWith(Object next) {
        ((AbstractResult) next).previous = this;
    }
}
