package unnamed;

/**
 * Maps a network to its default feed source, the first source of that network.
 */
public final class ClipKeys {
    private ClipKeys() {
    }

    public static HostRules keyOf(Object network) {
        for (HostRules source : HostRules.values()) {
            if (source.platform == network) {
                return source;
            }
        }
        return null;
    }
}
