package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One provider whose behaviour depends on kind: 0 and 1 treat the target as a ComponentHost, and
 * any other value as a FragmentHost.
 */
public final class StateSaver implements StateProvider {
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
                ComponentHost ca = (ComponentHost) t;
                Bundle out = new Bundle();
                androidx.activity.result.a activityResultRegistry = ca.l;
                HashMap originalKeys = activityResultRegistry.b;
                out.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                        new ArrayList(originalKeys.values()));
                out.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(originalKeys.keySet()));
                out.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                        new ArrayList(activityResultRegistry.d));
                // Cloned so the saved bundle is a separate Bundle object.
                Bundle bundle2 = (Bundle) activityResultRegistry.g.clone();
                out.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", bundle2);
                return out;
            }
            case 1: {
                ComponentHost ca = (ComponentHost) t;
                // Repeat until no further state change is reported
                while (ComponentHost.markState(((ComponentRecord) ca.fragments.host).fragmentManager)) {
                }
                // ON_STOP is dispatched only after the loop reports no more changes.
                ca.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                // This kind contributes no saved state of its own.
                return new Bundle();
            }
            default:
                FragmentHost sh = (FragmentHost) t;
                return sh.saveAllState();
        }
    }
}
