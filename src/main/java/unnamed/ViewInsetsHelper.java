package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;

/**
 * The app's view helpers in the call forms its files use; each hands on to AndroidX.
 */
public final class ViewInsetsHelper {
    private ViewInsetsHelper() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
