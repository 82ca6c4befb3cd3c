package unnamed;

/**
 * Looks a network up by its stored key. Instances only carry the kind they were made with; they
 * are held as tags by the code that creates them.
 */
public final class NetworkResolver {
    public final byte kind;

    public NetworkResolver(byte kind) {
        this.kind = kind;
    }

    /** The network whose key equals key, or null for an unknown or null key. */
    public static Platform fromKey(String key) {
        for (Platform platform : Platform.values()) {
            if (platform.key.equals(key)) {
                return platform;
            }
        }
        return null;
    }
}
