package unnamed;

import java.util.List;

/**
 * One clip found on a network's page: its id, page URL, title, whether it may be offered
 * (unwatched), the other titles, its creator (source), duration in ms and thumbnail URL.
 */
public final class FoundClip {
    public final String id;
    public final String url;
    public final String title;
    public final boolean eligible;
    public final List otherTitles;
    public final String source;
    public final long duration;
    public final String thumbnailUrl;

    public FoundClip(String id, String url, String title, boolean eligible, List otherTitles, String source, long duration, String thumbnailUrl) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.eligible = eligible;
        this.otherTitles = otherTitles;
        this.source = source;
        this.duration = duration;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public final String toString() {
        return "FoundClip(id=" + id + ", url=" + url + ", title=" + title + ")";
    }
}
