package unnamed;

import android.content.Context;
import android.widget.AutoCompleteTextView;

/**
 * A text field with a list of suggestions; a pick puts the item's text in the field.
 */
public final class DropdownTextView extends AutoCompleteTextView {
    public final ListPopup popup;

    public DropdownTextView(Context context, ListPopup popup) {
        super(context);
        this.popup = popup;
    }

    public void updateText(Object selectedItem) {
        setText(convertSelectionToString(selectedItem), false);
    }
}
