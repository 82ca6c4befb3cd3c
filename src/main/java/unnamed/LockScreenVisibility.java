package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How much the media notification shows on the lock screen; the ordinal is the value stored under
 * "lock_screen_privacy" (0..2). PUBLIC shows title and artwork, PRIVATE hides them while locked,
 * HIDDEN hides the media card.
 */
public enum LockScreenVisibility {
    PUBLIC,
    PRIVATE,
    HIDDEN;

    public static final EnumEntries<LockScreenVisibility> entries = EnumEntriesKt.enumEntries(values());
}
