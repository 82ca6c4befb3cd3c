package unnamed;

import java.util.Objects;

/**
 * One signed-in or guest account of a network: its id, the WebView profile whose cookies hold its
 * session, and the name and avatar shown for it. Values, so two equal accounts are one.
 */
public final class Account {
    public final String id;
    public final Platform network;
    /** WebView profile name; "Default" is the shared cookie jar. */
    public final String profileName;
    public final String displayName;
    /** https URL of the avatar, or null. */
    public final String avatarUrl;
    public final boolean isGuest;

    public Account(String id, Platform network, String profileName, String displayName, String avatarUrl, boolean isGuest) {
        this.id = id;
        this.network = network;
        this.profileName = profileName;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.isGuest = isGuest;
    }

    /** The same account with a new display name and avatar. */
    public static Account copy(Account account, String displayName, String avatarUrl) {
        return new Account(account.id, account.network, account.profileName, displayName, avatarUrl, account.isGuest);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Account)) {
            return false;
        }
        Account that = (Account) other;
        return isGuest == that.isGuest && id.equals(that.id) && network == that.network
                && Objects.equals(profileName, that.profileName) && Objects.equals(displayName, that.displayName)
                && Objects.equals(avatarUrl, that.avatarUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, network, profileName, displayName, avatarUrl, isGuest);
    }

    @Override
    public String toString() {
        return "Account(id=" + id + ", network=" + network + ", profileName=" + profileName + ", displayName="
                + displayName + ", avatarUrl=" + avatarUrl + ", isGuest=" + isGuest + ")";
    }
}
