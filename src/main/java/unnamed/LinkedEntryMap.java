package unnamed;

import java.util.Iterator;

/**
 * A map kept as a doubly linked list of LinkedEntry in insertion order, that can be iterated while
 * entries are added; its users link new entries at tail themselves.
 */
public final class LinkedEntryMap implements Iterable {
    public LinkedEntry head;
    public LinkedEntry tail;
    public int size;

    /**
     * The entry whose key equals key, or null.
     */
    public final LinkedEntry find(Object key) {
        LinkedEntry entry = this.head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    @Override
    public final Iterator iterator() {
        return new NodeIterator(this);
    }
}
