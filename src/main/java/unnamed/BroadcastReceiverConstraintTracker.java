package unnamed;

import androidx.work.Logger;

public abstract class BroadcastReceiverConstraintTracker {
    /**
     * DEFAULT_STATE is 0. Loading the class builds its WorkManager log tag once.
     */
    public static final int DEFAULT_STATE;
    static {
        DEFAULT_STATE = 0;
        Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
    }
}
