package unnamed;

/**
 * The sign-in summary of the networks: a headline, a title, a subtitle, and whether some networks
 * are not signed in.
 */
public final class ResourceText {
    public final String headline;
    public final String title;
    public final String subtitle;
    public final boolean partial;

    public ResourceText(String headline, String title, String subtitle, boolean partial) {
        this.headline = headline;
        this.title = title;
        this.subtitle = subtitle;
        this.partial = partial;
    }
}
