package unnamed;

import java.util.ArrayList;

public final class BackStackPredicate implements bn {
    public final dn owner;
    public final int popId;

    public BackStackPredicate(dn owner, int popId) {
        this.owner = owner;
        this.popId = popId;
    }

    @Override
    public boolean a(ArrayList records, ArrayList flags) {
        dn owner = this.owner;

        pm parent = owner.w;

        // With a parent and a negative popId, this returns false when parent.l().M() holds.
        // Otherwise it delegates to owner.N with flag 1.
        if (parent != null && this.popId < 0) {
            boolean isEmpty = parent.l().M();
            if (isEmpty) {
                return false;
            }
        }

        return owner.N(records, flags, this.popId, 1);
    }
}
