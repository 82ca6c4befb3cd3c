package unnamed;

/** Sizes of the coroutine scheduler, read once when it starts. */
public final class ud0 {
    /** The core pool size: the number of processors, at least 2. */
    public static final int d = Math.max(2, Runtime.getRuntime().availableProcessors());

    private ud0() {
    }
}
