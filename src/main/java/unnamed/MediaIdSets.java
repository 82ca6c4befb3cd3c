package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids of cached clips that must not be picked for playback (failed to play or removed).
 */
public final class MediaIdSets {
    public static final Set<String> excludedIds = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private MediaIdSets() {
    }
}
