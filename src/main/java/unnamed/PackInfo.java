package unnamed;

import java.util.Map;

/**
 * One prefetch plan: whether Auto sizes the cache, the smart-cache budget, the number of networks,
 * request timeout, whether watched clips are hidden, the mode (Auto, manual limits or an offline
 * pack of packSizeGb), clips per network, the trim policy (1 = watched first) and the byte limit.
 */
public final class PackInfo {
    public static final int MODE_AUTO = 0;
    public static final int MODE_MANUAL = 1;
    public static final int MODE_PACK = 2;

    public final boolean autoEnabled;
    public final boolean autoSized;
    public final CacheBudget budget;
    public final int networkCount;
    public final int timeoutMs;
    public final boolean hideWatched;
    public final int mode;
    public final int packSizeGb;
    public final boolean packEnabled;
    public final boolean offlinePack;
    public final Map<String, Integer> sizes;
    public final int trimPolicy;
    public final long cacheLimitBytes;
    public final int expiryHours;
    public final boolean wifiOnly;
    public final boolean offlineOnly;

    public PackInfo(boolean autoEnabled, boolean autoSized, CacheBudget budget, int networkCount, int timeoutMs, boolean hideWatched, int mode, int packSizeGb, Map<String, Integer> sizes, int trimPolicy, long cacheLimitBytes, int expiryHours, boolean wifiOnly, boolean offlineOnly) {
        this.autoEnabled = autoEnabled;
        this.autoSized = autoSized;
        this.budget = budget;
        this.networkCount = networkCount;
        this.timeoutMs = timeoutMs;
        this.hideWatched = hideWatched;
        this.mode = mode;
        this.packSizeGb = packSizeGb;
        this.packEnabled = packSizeGb > 0;
        this.offlinePack = packSizeGb > 0;
        this.sizes = sizes;
        this.trimPolicy = trimPolicy;
        this.cacheLimitBytes = cacheLimitBytes;
        this.expiryHours = expiryHours;
        this.wifiOnly = wifiOnly;
        this.offlineOnly = offlineOnly;
    }

    /** The profile filter of the plan's counts; empty means every profile. */
    public final String profile() {
        return "";
    }

    /** The size the settings allow: the pack's GB, else cache_max_mb. */
    public final long limitBytes() {
        return packEnabled ? (long) packSizeGb << 30 : cacheLimitBytes;
    }

    /** The size a run may fill: with Auto sizing the smaller of the limit and the plan's quota. */
    public final long maxCacheBytes() {
        long limit = limitBytes();
        return autoSized && budget != null ? Math.min(limit, (long) budget.quotaMb << 20) : limit;
    }

    /** Request flags for downloads: bit 0 keeps a clip however old (offline pack). */
    public final int requestFlags() {
        return packEnabled ? 1 : 0;
    }
}
