package unnamed;

/**
 * Immutable pair; both fields are set once in the constructor.
 */
public final class ResultPair {
    public final InsetsListener first;
    public final CornerStyle second;

    public ResultPair(InsetsListener applyInsetsListener, CornerStyle second) {
        this.first = applyInsetsListener;
        this.second = second;
    }
}
