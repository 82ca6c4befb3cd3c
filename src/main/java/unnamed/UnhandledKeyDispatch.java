package unnamed;

/**
 * The call made on the last unhandled-key listener of a view while UnhandledKeyHelper looks for
 * the view that takes an unhandled key. The listener gets no key here and its answer is not
 * used, so the call does nothing.
 */
public final class UnhandledKeyDispatch {
    private UnhandledKeyDispatch() {
    }

    public static void notifyListener() {
    }
}
