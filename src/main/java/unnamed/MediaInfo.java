package unnamed;

import java.io.File;

/**
 * A cached clip ready for the native player: its network id, title, page URL, the media file,
 * its cache key and duration.
 */
public final class MediaInfo {
    public final String key;
    public final String platformId;
    public final String title;
    public final String url;
    public final String itemId;
    public final String creator;
    public final File file;
    public final long durationMs;

    public MediaInfo(String key, String platformId, String title, String url, String itemId, String creator, File file, long durationMs) {
        this.key = key;
        this.platformId = platformId;
        this.title = title;
        this.url = url;
        this.itemId = itemId;
        this.creator = creator;
        this.file = file;
        this.durationMs = durationMs;
    }

    public static MediaInfo of(CachedMediaItem item, File dir) {
        return new MediaInfo(item.key, item.networkId, item.title, item.pageUrl, item.itemId, item.creator, new File(dir, item.fileName), item.durationMs);
    }
}
