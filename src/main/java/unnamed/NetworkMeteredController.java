package unnamed;

public final class NetworkMeteredController extends BaseConstraintController {

    public NetworkMeteredController(TrackerBundle trackers) {
        super(trackers);
    }

    @Override
    public final boolean matchesConstraint(WorkEntry workSpec) {
        // Matches only work entries whose constraint network type is 5; all others are ignored.
        return workSpec.constraints.networkType == 5;
    }

    static {
        LogTags.tag("NetworkMeteredCtrlr");
    }
}
