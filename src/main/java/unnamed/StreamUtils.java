/*
 * Holds shared helpers: a whitespace pattern, a list of CDN host names, a rounded-up count of
 * minutes between two timestamps, and a check that decides whether another playback state differs
 * enough from the local one to warrant a seek.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StreamUtils {
    public static final TextRegex WHITESPACE = new TextRegex("\\s+");
    public static final List CDN_HOSTS = CollectionsKt.listOf(new String[]{"ytimg.com", "ggpht.com", "googleusercontent.com", "cdninstagram.com", "fbcdn.net", "tiktokcdn.com", "tiktokcdn-us.com", "tiktokcdn-eu.com", "ibytedtos.com", "muscdn.com"});

    /**
     * Rounds up with a floor of one: 90 000 ms gives ceil(1.5) = 2 and 1 ms gives 1. It returns 0
     * when end is not positive or not after start.
     */
    public static int ceilMinutesSince(long end, long start) {
        if (end > 0 && end - start > 0) {
            int ceil = (int) Math.ceil((end - start) / 60_000.0d);
            return ceil < 1 ? 1 : ceil;
        }
        return 0;
    }

    // Returns false only when both states agree and the other position is close to the expected one.
    public static boolean shouldAcceptSeek(long position, long duration, long updatedAt, boolean playing, long otherPosition, long otherDuration, long now, boolean otherPlaying) {
        if (otherPlaying == playing && Math.abs(otherDuration - duration) < 1500) {
            long elapsed = 0L;
            // When updatedAt is zero or negative, the position is never compared, so the result is
            // true.
            if (updatedAt > 0) {
                long sinceUpdate = now - updatedAt;
                // A negative gap, where now is before updatedAt, leaves elapsed at 0.
                if (sinceUpdate >= 0) {
                    elapsed = sinceUpdate;
                }
                // When the local state is paused, the expected value is the position itself. For a
                // position of 10 000 and another of 11 000, the gap of 1 000 is under 2 200, so
                // the result is false.
                if (Math.abs(otherPosition - (playing ? position + ((long) (RangeUtils.clamp(1.0f, 0.5f, 2.0f) * ((float) elapsed))) : position)) < 2200L) {
                    return false;
                }
            }
        }
        return true;
    }
}
