package unnamed;

import java.util.Map;

/**
 * Figures of the offline cache per network: complete clips in all, the status by network key
 * (channelStates) and id (statuses), bytes by network id, and networks the last run skipped.
 */
public final class NetworkCacheStatus {
    public final int cachedTotal;
    public final Map channelStates;
    public final Map accountBytes;
    public final Map skipCounts;
    public final Map statuses;

    public NetworkCacheStatus(int cachedTotal, Map channelStates, Map accountBytes, Map skipCounts, Map statuses) {
        this.cachedTotal = cachedTotal;
        this.channelStates = channelStates;
        this.accountBytes = accountBytes;
        this.skipCounts = skipCounts;
        this.statuses = statuses;
    }
}
