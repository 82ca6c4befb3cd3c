/*
 * Pending operation on a lock-free linked list that replaces itself in a predecessor's next slot.
 * With no failure it installs the parent node and then calls the parent's finishWith with the
 * saved next node. On failure it installs the saved next node instead, or does nothing if that is
 * null. tryResume lets the operation proceed only while the job's current state is the expected
 * owner.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.Symbol;

public final class RemovableNode extends ListOperation {

    public final Flagged expectedOwner;
    public final Job job;
    public final ConditionalAddNode parent;
    public LockFreeListNode next;

    public RemovableNode(ConditionalAddNode baseContinuation, Job job2, Flagged expectedOwner) {
        this.parent = baseContinuation;
        this.job = job2;
        this.expectedOwner = expectedOwner;
    }

    @Override
    public final void complete(Object parent2, Object failure) {
        boolean z = failure == null;
        LockFreeListNode parent3 = (LockFreeListNode) parent2;
        LockFreeListNode target = z ? this.parent : this.next;
        if (target != null) {
            // The CAS retries only while the predecessor still points at this operation. Once
            // another thread has replaced it, the method returns without touching the list.
            while (!LockFreeListNode.updater.compareAndSet(parent3, this, target)) {
                if (LockFreeListNode.updater.get(parent3) != this) {
                    return;
                }
            }
            if (z) {
                LockFreeListNode next2 = this.next;
                // next must have been set before a successful completion; getClass throws if it is
                // null.
                next2.getClass();
                this.parent.finishWith(next2);
            }
        }
    }

    @Override
    public final Symbol tryResume(Object t) {
        Job j = this.job;
        Flagged other = this.expectedOwner;
        // The comparison is by reference. A match returns null to proceed; anything else returns
        // the MISMATCH marker.
        if (((JobBase) j).currentState() == other) {
            return null;
        }
        return Markers.MISMATCH;
    }
}
