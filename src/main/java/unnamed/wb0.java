package unnamed;

/** System values of the coroutine code, read once when it starts. */
public final class wb0 {
    /** The number of processors available to the JVM. */
    public static final int a = Runtime.getRuntime().availableProcessors();

    private wb0() {
    }
}
