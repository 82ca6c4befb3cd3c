package unnamed;

import com.google.android.material.card.MaterialCardView;

/** The network access picker's card on the main screen (MainActivity.accessPicker). */
public final class AccessPickerHolder {
    public final MaterialCardView card;

    public AccessPickerHolder(MaterialCardView card) {
        this.card = card;
    }
}
