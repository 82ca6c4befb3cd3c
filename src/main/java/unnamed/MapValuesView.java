/*
 * Presents the values of a BackingArrayMap as a live collection. Reads, iteration and removals go
 * straight to the map, so changes show both ways, while adding is refused. Every removal path
 * checks that the map is mutable before changing it.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.markers.KMutableCollection;

public final class MapValuesView extends AbstractCollection implements Collection, KMutableCollection {
    public final BackingArrayMap map;

    public MapValuesView(BackingArrayMap backingArrayMap) {
        this.map = backingArrayMap;
    }

    /**
     * A value cannot be added without a key, so both add methods throw
     * UnsupportedOperationException.
     */
    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean addAll(Collection collection) {
        // getClass throws NullPointerException for a null argument before the
        // unsupported-operation error.
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        // Clears the whole map, keys included.
        this.map.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        // AbstractCollection's removeAll and retainAll walk this MapIterator and remove through
        // it.
        return new MapIterator(this.map, (byte) 2);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        BackingArrayMap backingArrayMap = this.map;
        backingArrayMap.checkIsMutable();
        // At most one entry is removed, at the index indexOf returns for obj; a negative index
        // means no match and the map is left unchanged.
        int iIndexOf = backingArrayMap.indexOf(obj);
        if (iIndexOf < 0) {
            return false;
        }
        backingArrayMap.removeEntryAt(iIndexOf);
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        // The mutability check runs first, so an immutable map throws even when nothing would
        // match.
        this.map.checkIsMutable();
        return super.removeAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        return super.retainAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        return this.map.size();
    }
}
