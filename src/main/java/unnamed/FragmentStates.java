package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Lowers the lifecycles of a fragment-hosting activity's fragments, as the activity does before
 * its state is saved.
 */
public final class FragmentStates {

    private FragmentStates() {
    }

    /**
     * Moves every fragment of the manager, its child fragments and their views that are at least
     * STARTED down to the given state; returns whether any was moved.
     */
    public static boolean markState(FragmentManager manager, Lifecycle.State state) {
        boolean changed = false;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (fragment.getHost() != null) {
                changed |= markState(fragment.getChildFragmentManager(), state);
            }
            if (fragment.getView() != null) {
                Lifecycle viewLifecycle = fragment.getViewLifecycleOwner().getLifecycle();
                if (viewLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    ((LifecycleRegistry) viewLifecycle).setCurrentState(state);
                    changed = true;
                }
            }
            Lifecycle lifecycle = fragment.getLifecycle();
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ((LifecycleRegistry) lifecycle).setCurrentState(state);
                changed = true;
            }
        }
        return changed;
    }
}
