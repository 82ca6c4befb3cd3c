package unnamed;

import androidx.work.WorkInfo;

import java.util.Iterator;

/**
 * Small shared helpers: iteration over an entry list and the finished test of a work state; the
 * text joins (a prefix, a value and a suffix) are StringUtils's.
 */
public class Strings extends StringUtils {
    protected Strings() {
    }

    /**
     * An iterator over the entries; the second argument is the same list.
     */
    public static Iterator iterate(Iterable entries, Iterable same) {
        return entries.iterator();
    }

    /**
     * The coroutine start mode (1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED) as a branch index
     * from 0.
     */
    public static int modeIndex(int mode) {
        return mode - 1;
    }

    public static boolean isFinished(WorkInfo.State state) {
        return state.isFinished();
    }
}
