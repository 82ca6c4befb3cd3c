package unnamed;

import androidx.work.impl.model.WorkGenerationalId;

/**
 * Holds one WorkGenerationalId reference that never changes. The constructor does not reject null.
 */
public final class WorkRunToken {
    public final WorkGenerationalId value;

    public WorkRunToken(WorkGenerationalId value) {
        this.value = value;
    }
}
