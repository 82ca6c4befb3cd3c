package unnamed;

import java.util.List;

/**
 * Details of one YouTube short read from its page: its titles (the first is shown), its author
 * and its duration in ms.
 */
public final class ShortDetails {
    public final List<String> titles;
    public final String author;
    public final long duration;

    public ShortDetails(List<String> titles, String author, long duration) {
        this.titles = titles;
        this.author = author;
        this.duration = duration;
    }
}
