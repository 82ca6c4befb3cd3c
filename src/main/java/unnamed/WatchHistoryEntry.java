package unnamed;

/**
 * One watch-history entry: the clip's page URL, its id, title, feed source key, network id,
 * account name, when it was watched, its creator and its thumbnail (URL and local file). The
 * title, creator and thumbnails are filled in later by the history sync.
 */
public final class WatchHistoryEntry {
    public final String url;
    /** The page URL under the names the share and open actions read. */
    public final String link;
    public final String pageUrl;
    public final String itemId;
    /** The clip id the open action passes on. */
    public final String id;
    public String title;
    public final String feedId;
    /** The feed source key (HostRules.key) under the name the history sync reads. */
    public final String hostKey;
    public final String networkId;
    public final String accountName;
    public final long timestampMs;
    public String creator;
    public String thumbnailUrl;
    public String thumbnailPath;

    public WatchHistoryEntry(String url, String itemId, String title, String feedId, String networkId, String accountName, long timestampMs, String creator, String thumbnailUrl, String thumbnailPath) {
        this.url = url;
        this.link = url;
        this.pageUrl = url;
        this.itemId = itemId;
        this.id = itemId;
        this.title = title;
        this.feedId = feedId;
        this.hostKey = feedId;
        this.networkId = networkId;
        this.accountName = accountName;
        this.timestampMs = timestampMs;
        this.creator = creator;
        this.thumbnailUrl = thumbnailUrl;
        this.thumbnailPath = thumbnailPath;
    }
}
