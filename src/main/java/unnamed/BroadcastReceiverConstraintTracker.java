package unnamed;

public abstract class BroadcastReceiverConstraintTracker {
    /**
     * DEFAULT_STATE is 0. Loading the class logs its tag once.
     */
    public static final int DEFAULT_STATE;
    static {
        DEFAULT_STATE = 0;
        TrackerLog.debug("BrdcstRcvrCnstrntTrckr");
    }
}
