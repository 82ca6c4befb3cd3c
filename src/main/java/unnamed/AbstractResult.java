package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A node of a lock-free linked list. Its next slot holds the next node, or an operation
 * descriptor (AbstractNode) while an operation on it is in progress.
 */
public abstract class AbstractResult {
    public static final AtomicReferenceFieldUpdater<AbstractResult, Object> updater =
            AtomicReferenceFieldUpdater.newUpdater(AbstractResult.class, Object.class, "next");

    public volatile Object next = this;
    public volatile AbstractResult previous = this;
}
