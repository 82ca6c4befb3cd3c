package unnamed;

import java.util.Iterator;

/**
 * Iterator over a NodeList that survives removal of the node it currently stands on.
 */
public final class NodeIterator extends NodeRemovalListener implements Iterator {
    public final NodeList list;
    public ListNode current;
    public boolean atStart;

    public NodeIterator(NodeList list) {
        this.list = list;
        this.atStart = true;
    }

    @Override
    public final void onNodeRemoved(ListNode node) {
        // Steps back to the previous node so next() still returns the successor of the removed
        // node. With no previous node, iteration restarts from head.
        if (node == this.current) {
            this.current = current.previous;
            atStart = (this.current == null);
        }
    }

    @Override
    public final boolean hasNext() {
        if (atStart) {
            return list.head != null;
        }
        return current != null && current.next != null;
    }

    @Override
    public final Object next() {
        if (atStart) {
            atStart = false;
            current = list.head;
        } else {
            current = current != null ? current.next : null;
        }
        return current;
    }
}
