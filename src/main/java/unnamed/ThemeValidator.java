package unnamed;

import android.content.Context;
import android.view.View;
import androidx.appcompat.widget.ThemeUtils;

/**
 * The app's theme helpers in the call forms its files use; each hands on to AppCompat.
 */
public final class ThemeValidator {
    private ThemeValidator() {
    }

    /** Checks that the view's theme is an AppCompat theme. */
    public static void verify(Context context, View view) {
        ThemeUtils.checkAppCompatTheme(view, context);
    }
}
