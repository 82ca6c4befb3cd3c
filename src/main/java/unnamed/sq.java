package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * The view a sheet keeps in place while the keyboard animates in or out: its screen y before the
 * change (c), the translation that holds it there at the start (d), and a location buffer (e).
 */
public final class sq {
    public final View b;
    public int c;
    public int d;
    public final int[] e = new int[2];

    public sq(View view) {
        this.b = view;
    }

    /**
     * Moves the view from its start translation back to 0 as the keyboard animation runs; other
     * inset animations leave it alone.
     */
    public final WindowInsetsCompat a(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        for (WindowInsetsAnimationCompat animation : runningAnimations) {
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                float fraction = animation.getInterpolatedFraction();
                this.b.setTranslationY(this.d + (0 - this.d) * fraction);
                break;
            }
        }
        return insets;
    }
}
