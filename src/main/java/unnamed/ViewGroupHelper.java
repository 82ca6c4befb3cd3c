package unnamed;

import android.view.ViewGroup;
import androidx.core.view.ViewCompat;

/**
 * The app's view helpers in the call forms its files use; each hands on to AndroidX.
 */
public final class ViewGroupHelper {
    private ViewGroupHelper() {
    }

    /** Asks for the window insets to be dispatched to the group again. */
    public static void suppressLayout(ViewGroup group) {
        ViewCompat.requestApplyInsets(group);
    }
}
