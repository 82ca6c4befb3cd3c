/*
 * Presents a BackingArrayMap as a live collection of either its entries or its keys, as picked by
 * the mode byte, and keeps no elements of its own. Lookups and removals go straight to the map:
 * findKey gives a slot index, and the map's values array holds the mapped value at that same
 * index. Every removing method calls checkIsMutable on the map before it changes anything. Adding
 * throws in either mode, and size and emptiness are read from the map each time.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

// mode 0: view over the map's entries; any other value: view over its keys.
public final class CompactHashMapView extends AbstractCollectionView {
    /**
     * Every switch below tests only for 0, so any non-zero byte gives key behaviour.
     */
    public final byte mode;
    public final BackingArrayMap map;

    public CompactHashMapView(BackingArrayMap backingArrayMap, byte mode) {
        super(0);
        this.mode = mode;
        this.map = backingArrayMap;
    }

    @Override
    public final boolean add(Object element) {
        // Both branches throw, so this view never inserts into the map.
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                // Clearing either view empties the whole backing map, because entries and keys
                // live in the same storage.
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        BackingArrayMap backingArrayMap = this.map;
        switch (this.mode) {
            case 0:
                boolean found = false;
                // Objects that are not Map.Entry can never be members of the entry view.
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) element;
                // An entry matches only if its key is present and the value stored at that slot
                // equals its value; Intrinsics.areEqual treats two nulls as equal. With the map
                // {a=1}, (a,1) gives true, (a,2) gives false, and (b,1) gives false because
                // findKey returns a negative index.
                int index = backingArrayMap.findKey(entry.getKey());
                if (index < 0) {
                    return false;
                }
                Object[] values = backingArrayMap.values;
                if (Intrinsics.areEqual(values[index], entry.getValue())) {
                    found = true;
                }
                return found;
            default:
                return backingArrayMap.containsKey(element);
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Collection elements = collection;
        switch (this.mode) {
            case 0:
                // The entry view hands the whole collection to the map's own bulk check, while the
                // key view uses the inherited containsAll.
                return this.map.containsAllEntries(elements);
            default:
                return super.containsAll(elements);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        BackingArrayMap backingArrayMap = this.map;
        switch (this.mode) {
            case 0:
                // The iterator's byte is 0 for entries and 1 for keys, so every non-zero mode
                // reaches MapIterator as 1.
                return new MapIterator(backingArrayMap, (byte) 0);
            default:
                return new MapIterator(backingArrayMap, (byte) 1);
        }
    }

    @Override
    public final boolean remove(Object element) {
        BackingArrayMap backingArrayMap = this.map;
        switch (this.mode) {
            case 0:
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) element;
                // checkIsMutable runs before the lookup, so whatever it enforces applies even when
                // the entry turns out to be absent.
                backingArrayMap.checkIsMutable();
                int index = backingArrayMap.findKey(entry.getKey());
                if (index < 0) {
                    return false;
                }
                Object[] values = backingArrayMap.values;
                // The entry is removed only when the stored value also matches: removing (a,2)
                // from {a=1} returns false and leaves the map as it was.
                if (Intrinsics.areEqual(values[index], entry.getValue())) {
                    backingArrayMap.removeEntryAt(index);
                    return true;
                }
                return false;
            default:
                backingArrayMap.checkIsMutable();
                // The key view removes by key alone, whatever value is stored at that slot.
                int keyIndex = backingArrayMap.findKey(element);
                if (keyIndex < 0) {
                    return false;
                }
                backingArrayMap.removeEntryAt(keyIndex);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Collection elements = collection;
        switch (this.mode) {
            case 0:
                // The map's mutability check runs before the inherited bulk removal begins.
                this.map.checkIsMutable();
                return super.removeAll(elements);
            default:
                this.map.checkIsMutable();
                return super.removeAll(elements);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Collection elements = collection;
        switch (this.mode) {
            case 0:
                this.map.checkIsMutable();
                return super.retainAll(elements);
            default:
                this.map.checkIsMutable();
                return super.retainAll(elements);
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                // Both views report the map's entryCount, since each entry has exactly one key.
                return this.map.entryCount;
            default:
                return this.map.entryCount;
        }
    }
}
