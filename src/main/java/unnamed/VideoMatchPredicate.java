/*
 * Filter that decides whether a CachedMediaItem counts as a usable video from one source. matches
 * casts its argument and returns a boxed Boolean that is true only when all of these hold:
 * networkId equals source.key; profileName equals expectedKey unless allowAny is set or the key is
 * blank; the item is complete, is a video, has a muxedState other than -1 and is not in
 * MediaIdSets.excludedIds; its mime type starts with "video/"; and, unless ignoreRecency is set,
 * it is no older than maxAgeMs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VideoMatchPredicate {
    public final Platform source;
    public final boolean allowAny;
    public final String expectedKey;
    public final boolean ignoreRecency;
    /**
     * Reference time fixed at construction, so every call measures age against the same instant.
     */
    public final long now;
    public final long maxAgeMs;

    public VideoMatchPredicate(Platform source,
                               boolean allowAny,
                               String expectedKey,
                               boolean ignoreRecency,
                               long now,
                               long maxAgeMs) {
        this.source = source;
        this.allowAny = allowAny;
        this.expectedKey = expectedKey;
        this.ignoreRecency = ignoreRecency;
        this.now = now;
        this.maxAgeMs = maxAgeMs;
    }

    public final Object matches(Object entry) {
        CachedMediaItem item = (CachedMediaItem) entry;
        boolean matches;
        if (Intrinsics.areEqual(item.networkId, source.key)) {
            String expected;
            // A blank expectedKey disables the profile check just as allowAny does.
            if (!this.allowAny && !StringChecks.isBlank(expected = this.expectedKey) && !EqualityUtils.areEqual(item.profileName, expected)) {
                matches = false;
            } else if (item.isComplete && item.isVideo && item.muxedState != -1 && !MediaIdSets.excludedIds.contains(item.key)) {
                String mimeType = item.mimeType;
                matches = true;
                if (StringPrefixes.startsWith(mimeType, "video/", true)) {
                    // Unless recency is ignored, items older than the allowed age are skipped.
                    if (!ignoreRecency) {
                        long createdAt = item.createdAtMs;
                        // Example: now 10000, createdAtMs 4000 and maxAgeMs 5000 give an age of
                        // 6000, which is over 5000, so the item is rejected. An age of exactly
                        // maxAgeMs still passes.
                        if (now - createdAt > maxAgeMs) {
                            matches = false;
                        }
                    }
                } else {
                    matches = false;
                }
            } else {
                matches = false;
            }
        } else {
            matches = false;
        }
        return matches;
    }
}
