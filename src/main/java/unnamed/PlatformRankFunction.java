/*
 * Maps a Platform to a rank from 0 to 6. Pinned platforms are found by object in pinnedSet, while
 * their active and pending counts are looked up by the platform's key string. When limited is
 * false, only the pinned and guest-support checks matter.
 */
package unnamed;

import java.util.HashSet;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlatformRankFunction implements Function1 {
    public final boolean limited;
    public final Map activeCounts;
    public final boolean includePending;
    public final Map pendingCounts;
    public final HashSet pinnedSet;

    public PlatformRankFunction(boolean z, Map map, boolean z2, Map map2, HashSet hashSet) {
        this.limited = z;
        this.activeCounts = map;
        this.includePending = z2;
        this.pendingCounts = map2;
        this.pinnedSet = hashSet;
    }

    @Override
    public final Object invoke(Object obj) {
        Platform platform = (Platform) obj;
        Intrinsics.checkNotNullParameter(platform, "platform");
        boolean z = platform.supportsGuest;
        String str = platform.key;
        boolean z2 = this.limited;
        HashSet hashSet = this.pinnedSet;
        if (!z2) {
            // Not limited: pinned gives 0, otherwise guest support gives 1, and anything else
            // gives 2.
            return hashSet.contains(platform) ? 0 : z ? 1 : 2;
        }
        Integer num = (Integer) this.activeCounts.get(str);
        int intValue = num != null ? num.intValue() : 0;
        int intValue2 = intValue;
        // Without includePending, the first count tested is the active count itself, so ranks 2
        // and 3 only come from the pending-count path.
        if (this.includePending) {
            Integer num2 = (Integer) this.pendingCounts.get(str);
            intValue2 = num2 != null ? num2.intValue() : 0;
        }
        // Example: limited, pending 0, active 3, pinned gives 2. With no counts, not pinned and
        // guest support, the rank is 5.
        return intValue2 > 0 ? hashSet.contains(platform) ? 0 : 1 : intValue > 0 ? hashSet.contains(platform) ? 2 : 3 : hashSet.contains(platform) ? 4 : z ? 5 : 6;
    }
}
