/*
 * Computes each range lazily. hasNext and next call advance only while state is -1, and next hands
 * out currentRange and sets state back to -1, so the following call searches again. searchStart
 * marks where the current piece begins and nextSearchPos where the next match search starts. A
 * negative nextSearchPos means the tail has been emitted, so the next advance finishes.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Yields the inclusive ranges of text between matches of matcher.findNextMatch, then the tail after the last
 * match. state is -1 when not yet computed, 0 when finished, and 1 when currentRange is ready.
 */
public final class MatchRangeIterator implements Iterator, KMappedMarker {
    public IntRange currentRange;
    public final DelimitedRanges matcher;
    public int searchStart;
    public int nextSearchPos;

    public int state;

    public MatchRangeIterator(DelimitedRanges matcher) {
        this.matcher = matcher;
        this.state = -1;
        int start = 0;
        int length = ((CharSequence) matcher.input).length();
        // coerceIn keeps the start within 0..length; with start 0 the result is always 0.
        this.searchStart = RangesKt.coerceIn(start, 0, length);
        this.nextSearchPos = this.searchStart;
    }

    public final void advance() {
        DelimitedRanges matcher = this.matcher;
        CharSequence input = (CharSequence) matcher.input;

        if (this.nextSearchPos < 0) {
            this.state = 0;
            this.currentRange = null;
            return;
        }

        int pos = this.nextSearchPos;
        // Reached after a zero-length match at the end of input pushes nextSearchPos past length;
        // the rest from searchStart is emitted as the tail.
        if (pos > input.length()) {
            this.currentRange = new IntRange(this.searchStart, input.length() - 1);
            this.nextSearchPos = -1;
        } else {
            Function2 match = (Function2) matcher.findNextMatch;
            Pair2 m = (Pair2) match.invoke(input, pos);
            if (m != null) {
                int first = ((Number) m.first).intValue();
                int second = ((Number) m.second).intValue();

                int rangeStart = this.searchStart;
                int endInclusive = first - 1;
                IntRange range;
                // first - 1 would wrap at Integer.MIN_VALUE, so IntRange.EMPTY is used instead.
                if (first <= Integer.MIN_VALUE) {
                    range = IntRange.Companion.getEMPTY();
                } else {
                    range = new IntRange(rangeStart, endInclusive);
                }
                this.currentRange = range;

                // searchStart becomes first + second, so second acts as the length of the match.
                this.searchStart = first + second;
                // Example: a zero-length match at 3 sets searchStart to 3 and nextSearchPos to 4,
                // so the same empty match is not found again. A match at 3 with length 2 sets both
                // to 5.
                this.nextSearchPos = (second == 0) ? this.searchStart + 1 : this.searchStart;
            } else {
                // With no further match, the final range runs from searchStart to the last index.
                // It is empty, with endInclusive below start, when searchStart equals the length.
                this.currentRange = new IntRange(this.searchStart, input.length() - 1);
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

        IntRange r = this.currentRange;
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
