package unnamed;

/**
 * Trace section labels, cut to the 127 characters a section name may hold.
 */
public final class TraceNames {

    public static String traceName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
