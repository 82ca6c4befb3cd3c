package unnamed;

/** Receives the profile found by a profile lookup, or null when none was found. */
public interface ProfileLookupCallback {
    void onResult(ProfileInfo profile);
}
