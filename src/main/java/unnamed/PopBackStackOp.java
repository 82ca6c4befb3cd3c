package unnamed;

import java.util.ArrayList;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class PopBackStackOp implements OpGenerator {
    public final FragmentManager owner;
    public final int popId;

    public PopBackStackOp(FragmentManager owner, int popId) {
        this.owner = owner;
        this.popId = popId;
    }

    @Override
    public boolean generateOps(ArrayList records, ArrayList flags) {
        FragmentManager owner = this.owner;

        Fragment parent = owner.getPrimaryNavigationFragment();

        // With a parent and a negative popId, this returns false when the parent's child popBackStackImmediate() holds.
        // Otherwise it delegates to owner.N with flag 1.
        if (parent != null && this.popId < 0) {
            boolean isEmpty = parent.getChildFragmentManager().popBackStackImmediate();
            if (isEmpty) {
                return false;
            }
        }

        // The manager's record-generating pop is not public: its public immediate pop does the same
        // pop (1 = inclusive) itself, so nothing is added to records.
        return this.popId < 0 ? owner.popBackStackImmediate(null, 1) : owner.popBackStackImmediate(this.popId, 1);
    }
}
