package unnamed;

/** System values of the coroutine code, read once when it starts. */
public final class CoroutineSystemProps {
    /** The number of processors available to the JVM. */
    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    private CoroutineSystemProps() {
    }
}
