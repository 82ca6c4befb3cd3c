package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One app's usage figures for the smart cache: views per day (day index = ms / day), session
 * starts, the moving average and decaying peak of views per session, the average video size, the
 * last view and the session in progress. Changed only under SmartCacheUsage.LOCK.
 */
public final class AppStats {
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;

    public final String key;
    public final LinkedHashMap<Long, Integer> dayCounts;
    public final ArrayList<Long> sessions;
    public double emaSessionHits;
    public int peakSessionHits;
    public long avgVideoBytes;
    public long lastViewMs;
    public long activeSessionStartMs;
    public int activeSessionHits;

    public AppStats(String key) {
        this(key, new LinkedHashMap<>(), new ArrayList<>(), 0.0, 0, SmartCacheUsage.defaultVideoBytes(key), 0L, 0L, 0);
    }

    public AppStats(String key, LinkedHashMap<Long, Integer> dayCounts, ArrayList<Long> sessions, double emaSessionHits, int peakSessionHits, long avgVideoBytes, long lastViewMs, long activeSessionStartMs, int activeSessionHits) {
        this.key = key;
        this.dayCounts = dayCounts;
        this.sessions = sessions;
        this.emaSessionHits = emaSessionHits;
        this.peakSessionHits = peakSessionHits;
        this.avgVideoBytes = avgVideoBytes;
        this.lastViewMs = lastViewMs;
        this.activeSessionStartMs = activeSessionStartMs;
        this.activeSessionHits = activeSessionHits;
    }

    /** Views over today and the six days before it. */
    public final int recentHits(long nowMs) {
        long minDay = nowMs / DAY_MS - 6L;
        int sum = 0;
        for (Map.Entry<Long, Integer> day : dayCounts.entrySet()) {
            if (day.getKey() >= minDay) {
                sum += day.getValue();
            }
        }
        return sum;
    }

    /** Days with at least one view over today and the six days before it. */
    public final int activeDays(long nowMs) {
        long minDay = nowMs / DAY_MS - 6L;
        int days = 0;
        for (Map.Entry<Long, Integer> day : dayCounts.entrySet()) {
            if (day.getKey() >= minDay && day.getValue() > 0) {
                days++;
            }
        }
        return days;
    }

    /** Moves the figures to nowMs: days that left the seven-day window are dropped. */
    public final void advanceTo(long nowMs) {
        SmartCacheUsage.pruneOldDays(dayCounts, nowMs);
    }
}
