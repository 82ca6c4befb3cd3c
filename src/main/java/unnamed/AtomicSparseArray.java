/*
 * Holds objects by integer index in an atomic reference array that grows on demand. get returns
 * null for an index past the end instead of throwing. put sets in place when the index fits, and
 * otherwise copies into a larger array and publishes it. Each method reads the volatile field once
 * and works only on that snapshot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicSparseArray {
    private volatile AtomicReferenceArray<Object> array;

    public AtomicSparseArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        if (index < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(index);
        }
        return null;
    }

    public final void put(int index, ArrayItem value) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (index < length) {
            atomicReferenceArray.set(index, value);
            return;
        }
        // grow to at least twice the current length
        int i = index + 1;
        // The new length is the larger of index + 1 and twice the old length: length 4 with index
        // 5 gives 8, length 4 with index 10 gives 11, and length 0 with index 0 gives 1.
        if (i < (length << 1)) {
            i = length << 1;
        }
        AtomicReferenceArray<Object> atomicReferenceArray2 = new AtomicReferenceArray<>(i);
        for (int i2 = 0; i2 < length; i2++) {
            atomicReferenceArray2.set(i2, atomicReferenceArray.get(i2));
        }
        atomicReferenceArray2.set(index, value);
        // The copy and the new value are written before the field is replaced, so a reader that
        // picks up the new array sees it already filled.
        this.array = atomicReferenceArray2;
    }
}
