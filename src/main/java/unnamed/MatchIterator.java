/*
 * Holds the match to return next and, on each next(), replaces it with the match found after it,
 * so iteration ends once MatchResultHolder.next() yields null.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the matches of a findAll, from the first one onward. */
public final class MatchIterator implements Iterator {
    private MatchResultHolder nextMatch;

    public MatchIterator(MatchResultHolder first) {
        this.nextMatch = first;
    }

    @Override
    public boolean hasNext() {
        return this.nextMatch != null;
    }

    @Override
    public Object next() {
        MatchResultHolder match = this.nextMatch;
        if (match == null) {
            throw new NoSuchElementException();
        }
        this.nextMatch = match.next();
        return match;
    }
}
