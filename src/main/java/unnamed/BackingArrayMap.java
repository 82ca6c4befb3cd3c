package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Insertion-ordered hash map kept in parallel key and value arrays, the backing of the map views
 * (CompactHashMapView, MapValuesView, HashMapEntry). An entry keeps its index until it is
 * removed; removed slots are skipped and reclaimed when the arrays grow. build() makes the map
 * read-only.
 */
public final class BackingArrayMap extends AbstractMap implements Map {
    private static final int MAGIC = -1640531527;

    public Object[] keys;
    /** Values by index, allocated on the first put. */
    public Object[] values;
    /** Hash slot of each index, or -1 once its entry was removed. */
    int[] presence;
    /** Index + 1 of the entry in each hash slot, 0 when the slot is free. */
    private int[] hashes;
    /** Indices used so far, removed ones included. */
    int length;
    public int entryCount;
    public int modCount;
    private boolean readOnly;

    public BackingArrayMap() {
        this.keys = new Object[8];
        this.presence = new int[8];
        this.hashes = new int[hashSize(8)];
    }

    private static int hashSize(int capacity) {
        return Integer.highestOneBit(Math.max(1, capacity) * 3);
    }

    private int hashOf(Object key) {
        int h = key == null ? 0 : key.hashCode() * MAGIC;
        return h >>> (Integer.numberOfLeadingZeros(this.hashes.length) + 1);
    }

    /** Makes the map read-only and returns it. */
    public BackingArrayMap build() {
        this.readOnly = true;
        return this;
    }

    public void checkIsMutable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    /** Index of key, or -1. */
    public int findKey(Object key) {
        int mask = this.hashes.length - 1;
        for (int slot = hashOf(key); ; slot = (slot + 1) & mask) {
            int index = this.hashes[slot] - 1;
            if (index < 0) {
                return -1;
            }
            if (Intrinsics.areEqual(this.keys[index], key)) {
                return index;
            }
        }
    }

    /** Index of an entry holding value, searched from the last entry, or -1. */
    public int indexOf(Object value) {
        if (this.values == null) {
            return -1;
        }
        for (int i = this.length - 1; i >= 0; i--) {
            if (this.presence[i] >= 0 && Intrinsics.areEqual(this.values[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /** True if every element is an entry whose key is here with an equal value. */
    public boolean containsAllEntries(Collection entries) {
        for (Object element : entries) {
            if (!(element instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) element;
            int index = findKey(entry.getKey());
            if (index < 0 || !Intrinsics.areEqual(this.values[index], entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** Removes the entry at index; later indices keep their place. */
    public void removeEntryAt(int index) {
        this.keys[index] = null;
        if (this.values != null) {
            this.values[index] = null;
        }
        removeHashAt(this.presence[index]);
        this.presence[index] = -1;
        this.entryCount--;
        this.modCount++;
    }

    /** Frees a hash slot, moving later entries of the same probe run back into the gap. */
    private void removeHashAt(int hole) {
        int mask = this.hashes.length - 1;
        int slot = hole;
        while (true) {
            slot = (slot + 1) & mask;
            int index = this.hashes[slot] - 1;
            if (index < 0) {
                break;
            }
            int home = hashOf(this.keys[index]);
            if (((slot - home) & mask) >= ((slot - hole) & mask)) {
                this.hashes[hole] = index + 1;
                this.presence[index] = hole;
                hole = slot;
            }
        }
        this.hashes[hole] = 0;
    }

    private void putHash(int index) {
        int mask = this.hashes.length - 1;
        int slot = hashOf(this.keys[index]);
        while (this.hashes[slot] != 0) {
            slot = (slot + 1) & mask;
        }
        this.hashes[slot] = index + 1;
        this.presence[index] = slot;
    }

    /** Drops removed indices, grows the arrays when they are full of live entries, and rehashes. */
    private void compactOrGrow() {
        int capacity = this.entryCount == this.keys.length ? this.keys.length * 2 : this.keys.length;
        Object[] newKeys = new Object[capacity];
        Object[] newValues = this.values == null ? null : new Object[capacity];
        int j = 0;
        for (int i = 0; i < this.length; i++) {
            if (this.presence[i] >= 0) {
                newKeys[j] = this.keys[i];
                if (newValues != null) {
                    newValues[j] = this.values[i];
                }
                j++;
            }
        }
        this.keys = newKeys;
        this.values = newValues;
        this.presence = new int[capacity];
        this.hashes = new int[hashSize(capacity)];
        this.length = j;
        for (int i = 0; i < j; i++) {
            putHash(i);
        }
    }

    @Override
    public Object put(Object key, Object value) {
        checkIsMutable();
        int index = findKey(key);
        if (index < 0) {
            if (this.length == this.keys.length) {
                compactOrGrow();
            }
            index = this.length++;
            this.keys[index] = key;
            putHash(index);
            this.entryCount++;
            this.modCount++;
        }
        if (this.values == null) {
            this.values = new Object[this.keys.length];
        }
        Object old = this.values[index];
        this.values[index] = value;
        return old;
    }

    @Override
    public Object get(Object key) {
        int index = findKey(key);
        return index < 0 ? null : this.values[index];
    }

    @Override
    public Object remove(Object key) {
        checkIsMutable();
        int index = findKey(key);
        if (index < 0) {
            return null;
        }
        Object old = this.values[index];
        removeEntryAt(index);
        return old;
    }

    @Override
    public boolean containsKey(Object key) {
        return findKey(key) >= 0;
    }

    @Override
    public boolean containsValue(Object value) {
        return indexOf(value) >= 0;
    }

    @Override
    public void clear() {
        checkIsMutable();
        Arrays.fill(this.keys, 0, this.length, null);
        if (this.values != null) {
            Arrays.fill(this.values, 0, this.length, null);
        }
        Arrays.fill(this.hashes, 0);
        this.length = 0;
        this.entryCount = 0;
        this.modCount++;
    }

    @Override
    public int size() {
        return this.entryCount;
    }

    @Override
    public boolean isEmpty() {
        return this.entryCount == 0;
    }

    @Override
    public Set keySet() {
        return new CompactHashMapView(this, (byte) 1);
    }

    @Override
    public Collection values() {
        return new MapValuesView(this);
    }

    @Override
    public Set entrySet() {
        return new CompactHashMapView(this, (byte) 0);
    }
}
