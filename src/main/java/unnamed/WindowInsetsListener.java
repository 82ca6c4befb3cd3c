package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    /**
     * Called with the view and its insets; the returned insets are this listener's result.
     */
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat);
}
