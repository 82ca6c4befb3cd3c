/*
 * Reads the key and value straight from the map's keys and values arrays at a fixed slot. The
 * map's modCount is recorded once at construction and checked by getKey, getValue and setValue.
 * equals, hashCode and toString go through those getters, so they fail the same way on a stale
 * entry.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;
import kotlin.jvm.internal.markers.KMutableMap;
import kotlin.jvm.internal.Intrinsics;

// Live entry view of one slot of a BackingArrayMap; fails fast once the map has been modified.
public final class HashMapEntry implements Map.Entry, KMutableMap.Entry {
    public final BackingArrayMap map;
    public final int index;
    /**
     * Never updated after construction, so a single modCount change makes this entry unusable.
     */
    public final int expectedModCount;

    public HashMapEntry(BackingArrayMap map, int index) {
        super();
        this.map = map;
        this.index = index;
        this.expectedModCount = map.modCount;
    }

    public final void checkModCount() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public boolean equals(Object other) {
        // Any Map.Entry with an equal key and value is equal, with nulls compared safely through
        // Intrinsics.areEqual.
        if (other instanceof Map.Entry) {
            return Intrinsics.areEqual(((Map.Entry) other).getKey(), this.getKey()) && Intrinsics.areEqual(((Map.Entry) other).getValue(), this.getValue());
        }
        return false;
    }

    @Override
    public Object getKey() {
        this.checkModCount();
        return this.map.keys[this.index];
    }

    @Override
    public Object getValue() {
        this.checkModCount();
        return this.map.values[this.index];
    }

    @Override
    public int hashCode() {
        Object key = this.getKey();
        int valueHash = 0;
        int keyHash;
        if (key != null) {
            keyHash = key.hashCode();
        } else {
            keyHash = 0;
        }

        Object value = this.getValue();
        if (value != null) {
            valueHash = value.hashCode();
        }

        // Key hash XOR value hash, with null counting as 0, as Map.Entry requires; a null key with
        // a null value gives 0.
        return keyHash ^ valueHash;
    }

    @Override
    public Object setValue(Object newValue) {
        this.checkModCount();
        BackingArrayMap map = this.map;
        // Writes are refused when the map is not mutable, before any allocation happens.
        map.checkIsMutable();
        Object[] currentValues = map.values;
        Object[] values = currentValues;
        if (currentValues == null) {
            // Values are allocated lazily, sized like the key array.
            int capacity = map.keys.length;
            if (capacity < 0) {
                ErrorReporter.reportInvalidArgument("capacity must be non-negative.");
                return currentValues;
            }

            values = new Object[capacity];
            map.values = values;
        }

        int index = this.index;
        Object oldValue = values[index];
        // Writes in place and returns the previous value, which is null if the slot was never set.
        values[index] = newValue;
        return oldValue;
    }

    @Override
    public String toString() {
        return this.getKey() + "=" + this.getValue();
    }
}
