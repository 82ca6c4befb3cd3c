package unnamed;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

/** One network tab of the quick switcher: its card, the dot marking the selection and its accent colour. */
public final class AccentBinding {
    public final MaterialCardView card;
    public final View dot;
    /** R.color.accent_* of the network. */
    public final int colorRes;

    public AccentBinding(MaterialCardView card, View dot, int colorRes) {
        this.card = card;
        this.dot = dot;
        this.colorRes = colorRes;
    }
}
