/*
 * Enters picture-in-picture when a watched view's bounds change while the feed is active, the main
 * content is visible and the activity is not already in picture-in-picture.
 */
package unnamed;

import android.view.View;

import com.galbelia.app.MainActivity;

public final class PipLayoutListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;

    public PipLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        // Compares new left, top, right and bottom with the old values; a layout pass that keeps
        // the same bounds does nothing.
        if (i2 != i6 || i3 != i7 || i4 != i8 || i5 != i9) {
            MainActivity mainActivity = activity;
            if (mainActivity.feedActive && mainActivity.isMainContentVisible() && !mainActivity.isInPictureInPictureMode()) {
                mainActivity.enterPip();
            }
        }
    }
}
