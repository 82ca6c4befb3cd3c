package unnamed;

/** Name and photo of a network profile, as a profile page shows them; either may be null. */
public final class ProfileInfo {
    public final String name;
    public final String photoUrl;

    public ProfileInfo(String name, String photoUrl) {
        this.name = name;
        this.photoUrl = photoUrl;
    }
}
