package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * A list that is filled and then frozen (CompatHelper.createDefaultPool and finishAndCheck); once
 * frozen, any change throws.
 */
public final class FreezableList extends AbstractList<Object> {
    /** The frozen empty list that finishing an empty list gives. */
    public static final FreezableList EMPTY = new FreezableList(0);

    static {
        EMPTY.isReadOnly = true;
    }

    private Object[] array;
    /** The number of elements. */
    public int length;
    /** Set once the list is finished. */
    public boolean isReadOnly;

    public FreezableList(int initialCapacity) {
        this.array = new Object[initialCapacity];
    }

    /** Throws UnsupportedOperationException once the list is frozen. */
    public void checkIsMutable() {
        if (this.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.length);
        }
        return this.array[index];
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public void add(int index, Object element) {
        checkIsMutable();
        if (index < 0 || index > this.length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.length);
        }
        if (this.length == this.array.length) {
            this.array = Arrays.copyOf(this.array, Math.max(this.length * 2, 10));
        }
        System.arraycopy(this.array, index, this.array, index + 1, this.length - index);
        this.array[index] = element;
        this.length++;
        this.modCount++;
    }
}
