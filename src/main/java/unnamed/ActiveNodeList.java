/*
 * A list node that always reports itself ready and never pending.
 */
package unnamed;

public final class ActiveNodeList extends LockFreeListNode implements Flagged {
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final ActiveNodeList toImmutable() {
        // The node is its own immutable form, so callers get this same instance and not a copy.
        return this;
    }

    @Override
    public final boolean isPending() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
