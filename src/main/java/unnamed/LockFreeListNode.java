package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A node of a lock-free linked list. Its next slot holds the next node, or an operation
 * descriptor (ListOperation) while an operation on it is in progress.
 */
public abstract class LockFreeListNode {
    public static final AtomicReferenceFieldUpdater<LockFreeListNode, Object> updater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode.class, Object.class, "next");

    public volatile Object next = this;
    public volatile LockFreeListNode previous = this;
}
