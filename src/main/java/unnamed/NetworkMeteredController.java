package unnamed;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

public final class NetworkMeteredController extends BaseConstraintController {

    public NetworkMeteredController(ConstraintTrackerBase trackers) {
        super(trackers);
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        // Matches only work entries whose constraint network type is METERED; all others are ignored.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    static {
        Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }
}
