package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The menu popup used on wide screens. It takes its menu through addMenu and lists it under the
 * anchor like StandardMenuPopup.
 */
public final class CascadingMenuPopup extends StandardMenuPopup {

    public CascadingMenuPopup(Context context, View anchorView, int popupStyleAttr, boolean overflowOnly) {
        super(context, null, anchorView, popupStyleAttr, overflowOnly);
    }
}
