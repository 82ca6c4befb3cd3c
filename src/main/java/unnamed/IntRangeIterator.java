/*
 * Iterates start, start+step and so on up to and including end, in the style of a Kotlin
 * progression iterator. end must be the last value the steps actually reach.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntRangeIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int end;
    public boolean hasMore;
    public int current;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // An empty progression, with start past end in step's direction, begins with hasMore false
        // and current set to end.
        boolean inRange = step > 0 ? start <= end : start >= end;
        this.hasMore = inRange;
        this.current = this.hasMore ? start : end;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public Object next() {
        return Integer.valueOf(nextInt());
    }

    /**
     * Example: start 1, end 3, step 1 yields 1, 2, 3. Returning end clears hasMore, and one more
     * call throws NoSuchElementException.
     */
    public final int nextInt() {
        int value = this.current;
        if (value != this.end) {
            this.current = this.step + value;
        } else {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        }
        return value;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
