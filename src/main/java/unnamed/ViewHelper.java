package unnamed;

import android.view.View;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/**
 * The app's view helpers in the call forms its files use; each hands on to AndroidX.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Hands the content to the view's receiver; returns the part it didn't take. */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent(view, payload);
    }
}
