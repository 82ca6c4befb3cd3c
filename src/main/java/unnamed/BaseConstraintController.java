package unnamed;

import androidx.work.impl.model.WorkSpec;

/**
 * A constraint check over one tracker: tells which work specs carry its constraint.
 */
public abstract class BaseConstraintController {
    public final ConstraintTrackerBase tracker;

    public BaseConstraintController(ConstraintTrackerBase tracker) {
        this.tracker = tracker;
    }

    public abstract boolean matchesConstraint(WorkSpec workSpec);
}
