package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields the inclusive ranges of text between matches of matcher.c, then the tail after the last
 * match. state is -1 when not yet computed, 0 when finished, and 1 when currentRange is ready.
 */
public final class MatchRangeIterator implements Iterator, yr {
    public dr currentRange;
    public final hl matcher;
    public int searchStart;
    public int nextSearchPos;

    public int state;

    public MatchRangeIterator(hl matcher) {
        this.matcher = matcher;
        this.state = -1;
        int start = 0;
        int length = ((CharSequence) matcher.b).length();
        this.searchStart = RangeUtils.d(start, start, length);
        this.nextSearchPos = this.searchStart;
    }

    public final void advance() {
        hl matcher = this.matcher;
        CharSequence input = (CharSequence) matcher.b;

        // A negative nextSearchPos means the tail range has already been produced.
        if (this.nextSearchPos < 0) {
            this.state = 0;
            this.currentRange = null;
            return;
        }

        int pos = this.nextSearchPos;
        // This is reached when an empty match at the end bumps the position past the input. The
        // tail is then empty; for input "ab" it is 2..1.
        if (pos > input.length()) {
            this.currentRange = new dr(this.searchStart, input.length() - 1, 1);
            this.nextSearchPos = -1;
        } else {
            po match = (po)matcher.c;
            t30 m = (t30) match.g(input, pos);
            if (m != null) {
                int first = ((Number) m.b).intValue();
                int second = ((Number) m.c).intValue();

                int rangeStart = this.searchStart;
                int endInclusive = first - 1;
                dr range;
                // first - 1 would wrap at Integer.MIN_VALUE, so dr.e is used instead.
                if (first <= Integer.MIN_VALUE) {
                    range = dr.e;
                } else {
                    range = new dr(rangeStart, endInclusive, 1);
                }
                this.currentRange = range;

                this.searchStart = first + second;
                // After an empty match the search moves one past it. Otherwise the same position
                // would match forever.
                this.nextSearchPos = (second == 0) ? this.searchStart + 1 : this.searchStart;
            } else {
                this.currentRange = new dr(this.searchStart, input.length() - 1, 1);
                this.nextSearchPos = -1;
            }
        }

        this.state = 1;
    }

    @Override
    public boolean hasNext() {
        if (this.state == -1) {
            advance();
        }
        return this.state == 1;
    }

    @Override
    public Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }

        dr r = this.currentRange;
        // Throws NullPointerException if no range is held.
        r.getClass();
        this.currentRange = null;
        this.state = -1;
        return r;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
