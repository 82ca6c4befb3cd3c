package unnamed;

/**
 * The sign-in summary of the networks: a headline, a title, a subtitle, and whether some networks
 * are not signed in.
 */
public final class SignInSummary {
    public final String headline;
    public final String title;
    public final String subtitle;
    public final boolean partial;

    public SignInSummary(String headline, String title, String subtitle, boolean partial) {
        this.headline = headline;
        this.title = title;
        this.subtitle = subtitle;
        this.partial = partial;
    }
}
