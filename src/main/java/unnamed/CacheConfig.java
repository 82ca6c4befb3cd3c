package unnamed;

/**
 * The cache settings from the app prefs: Wi-Fi only (cache_wifi_only), clips per network
 * (cache_videos_per_net), freshness in hours (cache_expiry_hours), refresh interval
 * (cache_refresh_min), size limit in MB (cache_max_mb), delete watched (cache_delete_watched),
 * smart Auto sizing (cache_smart_auto) and background pre-fetch (cache_enabled).
 */
public final class CacheConfig {
    public final boolean wifiOnly;
    public final int limit;
    public final int expiryHours;
    public final int refreshMinutes;
    public final int maxMb;
    public final boolean deleteWatched;
    public final boolean autoMode;
    public final boolean enabled;
    /** The per-network limit chosen in the limit popup. */
    public final int limitValue;
    /** True at the largest choice, which the popup shows as no limit. */
    public final boolean unlimited;
    /** A fetch may be started by hand while background pre-fetch is on. */
    public final boolean fetchAllowed;

    public CacheConfig(boolean wifiOnly, int limit, int expiryHours, int refreshMinutes, int maxMb, boolean deleteWatched, boolean autoMode, boolean enabled) {
        this.wifiOnly = wifiOnly;
        this.limit = limit;
        this.expiryHours = expiryHours;
        this.refreshMinutes = refreshMinutes;
        this.maxMb = maxMb;
        this.deleteWatched = deleteWatched;
        this.autoMode = autoMode;
        this.enabled = enabled;
        this.limitValue = limit;
        this.unlimited = limit >= 100;
        this.fetchAllowed = enabled;
    }

    /**
     * A copy of config in which each field whose bit (0 = wifiOnly ... 7 = enabled) is set in
     * keepMask keeps config's value and each other field takes the given one.
     */
    public static CacheConfig copy(CacheConfig config, boolean wifiOnly, int limit, int expiryHours, int refreshMinutes, int maxMb, boolean deleteWatched, boolean autoMode, boolean enabled, int keepMask) {
        return new CacheConfig((keepMask & 1) != 0 ? config.wifiOnly : wifiOnly, (keepMask & 2) != 0 ? config.limit : limit, (keepMask & 4) != 0 ? config.expiryHours : expiryHours, (keepMask & 8) != 0 ? config.refreshMinutes : refreshMinutes, (keepMask & 16) != 0 ? config.maxMb : maxMb, (keepMask & 32) != 0 ? config.deleteWatched : deleteWatched, (keepMask & 64) != 0 ? config.autoMode : autoMode, (keepMask & 128) != 0 ? config.enabled : enabled);
    }
}
