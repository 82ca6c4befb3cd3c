package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * The view a sheet keeps in place while the keyboard animates in or out: its screen y before the
 * change (startY), the translation that holds it there at the start (startTranslationY), and a
 * location buffer (location).
 */
public final class InsetsAnimatedView {
    public final View view;
    public int startY;
    public int startTranslationY;
    public final int[] location = new int[2];

    public InsetsAnimatedView(View view) {
        this.view = view;
    }

    /**
     * Moves the view from its start translation back to 0 as the keyboard animation runs; other
     * inset animations leave it alone.
     */
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        for (WindowInsetsAnimationCompat animation : runningAnimations) {
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                float fraction = animation.getInterpolatedFraction();
                this.view.setTranslationY(this.startTranslationY + (0 - this.startTranslationY) * fraction);
                break;
            }
        }
        return insets;
    }
}
