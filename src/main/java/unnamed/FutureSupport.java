package unnamed;

/**
 * Whether each cancellation builds its own cause (system property
 * guava.concurrent.generate_cancellation_cause).
 */
public final class FutureSupport {
    public static final boolean generateCancellationCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    private FutureSupport() {
    }
}
