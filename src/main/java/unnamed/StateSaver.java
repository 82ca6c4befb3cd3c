package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One provider whose behaviour depends on kind: 0 and 1 treat the target as a FragmentActivity, and
 * any other value as a FragmentHost.
 */
public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
    public final byte kind;
    public final Object target;

    public StateSaver(Object obj, byte k) {
        this.kind = k;
        this.target = obj;
    }

    @Override
    public final Bundle saveState() {
        byte k = this.kind;
        Object t = this.target;
        switch (k) {
            case 0: {
                FragmentActivity ca = (FragmentActivity) t;
                Bundle out = new Bundle();
                // The registry puts its request codes, keys, launched keys and a copy of its
                // pending results under the KEY_COMPONENT_ACTIVITY_* keys.
                ca.getActivityResultRegistry().onSaveInstanceState(out);
                return out;
            }
            case 1: {
                FragmentActivity ca = (FragmentActivity) t;
                // Repeat until no further state change is reported. The activity itself stops its
                // fragments' host lifecycle when it stops.
                while (FragmentStates.markState(ca.getSupportFragmentManager(), Lifecycle.State.CREATED)) {
                }
                // This kind contributes no saved state of its own.
                return new Bundle();
            }
            default:
                FragmentHost sh = (FragmentHost) t;
                return sh.saveAllState();
        }
    }
}
