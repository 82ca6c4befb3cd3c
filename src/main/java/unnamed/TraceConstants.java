package unnamed;

/**
 * Trace section constants for the emoji font load.
 */
public final class TraceConstants {
    public static int traceId;
}
