package unnamed;

import androidx.work.WorkInfo;

import java.util.Iterator;

/**
 * Small shared helpers: text built from a prefix, a value and a suffix, iteration over an entry
 * list, and the finished test of a work state.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrap(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrapCount(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String withSuffix(int value, String suffix) {
        return value + suffix;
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
