package unnamed;

import java.util.Map;

/**
 * The smart-cache plan SmartCacheUsage.buildCachePlan makes: videos per app, byte limit per app,
 * the low-water count per app, the total quota in MB, how often to preload, how many hours a
 * cached clip stays fresh, and how many clips to preload at once.
 */
public final class CacheBudget {
    public final Map<String, Integer> appCounts;
    public final Map<String, Long> appByteLimits;
    public final Map<String, Integer> appLowCounts;
    public final int quotaMb;
    public final int preloadIntervalMinutes;
    public final int freshnessHours;
    public final int preloadLimit;

    public CacheBudget(Map appCounts, Map appByteLimits, Map appLowCounts, int quotaMb, int preloadIntervalMinutes, int freshnessHours, int preloadLimit) {
        this.appCounts = appCounts;
        this.appByteLimits = appByteLimits;
        this.appLowCounts = appLowCounts;
        this.quotaMb = quotaMb;
        this.preloadIntervalMinutes = preloadIntervalMinutes;
        this.freshnessHours = freshnessHours;
        this.preloadLimit = preloadLimit;
    }

    /** The plan in words for the Auto screen, over the given app keys. */
    public final String describeAuto(java.util.List apps) {
        int clips = 0;
        long bytes = 0L;
        for (Object app : apps) {
            Integer count = appCounts.get(app);
            Long limit = appByteLimits.get(app);
            clips += count != null ? count : 0;
            bytes += limit != null ? limit : 0L;
        }
        return "Auto full \u2022 " + clips + " clips \u2022 up to " + AppSettings.formatBytes(Math.min(bytes, (long) quotaMb << 20));
    }

    /** The plan in words for the offline pack screen, over the given app keys. */
    public final String describePack(java.util.List apps) {
        StringBuilder sb = new StringBuilder("Pack split \u2022 ");
        boolean first = true;
        for (Object app : apps) {
            Integer count = appCounts.get(app);
            if (count == null) {
                continue;
            }
            if (!first) {
                sb.append(", ");
            }
            sb.append(app).append(' ').append(count);
            first = false;
        }
        if (first) {
            sb.append("usage-based full videos");
        }
        return sb.toString();
    }
}
