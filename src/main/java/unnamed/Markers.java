package unnamed;

import kotlinx.coroutines.internal.Symbol;

/** Markers returned by list operations. */
public final class Markers {
    /** The state seen was not the expected one. */
    public static final Symbol MISMATCH = new Symbol("MISMATCH");

    private Markers() {
    }
}
