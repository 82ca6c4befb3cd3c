package unnamed;

import android.view.View;

/** Binding of one layout that the player layout includes: its root view. */
public final class IncludedLayoutBinding {
    public final View root;

    public IncludedLayoutBinding(View root) {
        this.root = root;
    }
}
