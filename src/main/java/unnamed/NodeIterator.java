/*
 * Walks a LinkedEntryMap from head along next links and returns the nodes themselves. As a
 * NodeRemovalListener it is told of removals. If the node it stands on is removed, it steps back
 * to that node's previous, so the following next() still yields the removed node's successor.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator over a LinkedEntryMap that survives removal of the node it currently stands on.
 */
public final class NodeIterator extends NodeRemovalListener implements Iterator {
    public final LinkedEntryMap list;
    public LinkedEntry current;
    public boolean atStart;

    public NodeIterator(LinkedEntryMap list) {
        this.list = list;
        this.atStart = true;
    }

    @Override
    public final void onNodeRemoved(LinkedEntry node) {
        if (node == this.current) {
            this.current = current.previous;
            // If the head is removed while the iterator stands on it, current becomes null.
            // atStart is then set, so next() rereads list.head.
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
