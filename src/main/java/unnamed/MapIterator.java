/*
 * Walks a BackingArrayMap's slot arrays by index, skipping slots whose presence entry is negative.
 * After construction and after each next(), index rests on a live slot or on length, so hasNext
 * needs only a bounds check.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over a BackingArrayMap in insertion order, chosen by kind: 0 its entries (HashMapEntry),
 * 1 its keys, 2 its values. It fails fast once the map was changed other than through it, and
 * remove() deletes the last element returned.
 */
public final class MapIterator implements Iterator {
    public final BackingArrayMap map;
    public final byte kind;
    public int index;
    public int lastIndex = -1;
    public int expectedModCount;

    public MapIterator(BackingArrayMap map, byte kind) {
        this.map = map;
        this.kind = kind;
        this.expectedModCount = map.modCount;
        skipRemoved();
    }

    /**
     * Advances past removed slots. For example, from index 1 with presence[1] negative and
     * presence[2] non-negative, it stops at 2.
     */
    private void skipRemoved() {
        while (this.index < this.map.length && this.map.presence[this.index] < 0) {
            this.index++;
        }
    }

    @Override
    public boolean hasNext() {
        return this.index < this.map.length;
    }

    @Override
    public Object next() {
        checkForComodification();
        if (this.index >= this.map.length) {
            throw new NoSuchElementException();
        }
        // The slot is saved before skipping ahead, so the returned element and lastIndex name the
        // slot just read, not the next live one.
        int current = this.index++;
        this.lastIndex = current;
        skipRemoved();
        switch (this.kind) {
            case 0:
                return new HashMapEntry(this.map, current);
            case 1:
                return this.map.keys[current];
            // Any kind other than 0 or 1 yields values.
            default:
                return this.map.values[current];
        }
    }

    @Override
    public void remove() {
        checkForComodification();
        if (this.lastIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        this.map.checkIsMutable();
        this.map.removeEntryAt(this.lastIndex);
        // The reset makes a second remove() without next() throw. Resyncing modCount keeps this
        // iterator's own removal from counting as an outside change.
        this.lastIndex = -1;
        this.expectedModCount = this.map.modCount;
    }

    private void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
