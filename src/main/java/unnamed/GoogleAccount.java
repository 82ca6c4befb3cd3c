package unnamed;

/**
 * The signed-in Google account of Drive sync: its stable id (userinfo "sub", which keys the
 * vault), name, email and photo URL (null when none).
 */
public final class GoogleAccount {
    public final String id;
    public final String name;
    public final String email;
    public final String photoUrl;

    public GoogleAccount(String id, String name, String email, String photoUrl) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
    }
}
