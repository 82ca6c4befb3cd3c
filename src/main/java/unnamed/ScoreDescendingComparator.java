/*
 * Comparator for sorting Pair2 results whose second value is a Number score.
 */
package unnamed;

import java.util.Comparator;

/** Orders (item, score) pairs by score, highest first. */
public final class ScoreDescendingComparator implements Comparator<Object> {
    public final byte kind;

    public ScoreDescendingComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Passing b before a to Integer.compare gives descending order, without the overflow a
        // subtraction could cause.
        return Integer.compare(((Number) ((Pair2) b).second).intValue(), ((Number) ((Pair2) a).second).intValue());
    }
}
