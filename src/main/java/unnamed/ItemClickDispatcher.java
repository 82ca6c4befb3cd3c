/*
 * Handles list item clicks for two dropdown widgets, chosen by kind. Kind 0 makes a
 * DropdownPopup's owner view select the clicked position. It forwards the click as an item click
 * when that view has a listener, then dismisses the popup. Any other kind updates a
 * DropdownTextView's text, forwards the click to its listener and then dismisses its list popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final byte kind;
    public final Object target;

    public ItemClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                DropdownPopup popup = (DropdownPopup) target;
                AdapterView adapterView = popup.ownerView;
                adapterView.setSelection(position);
                if (adapterView.getOnItemClickListener() != null) {
                    adapterView.performItemClick(view, position, popup.adapter.getItemId(position));
                }
                popup.dismiss();
                return;
            default:
                DropdownTextView textView = (DropdownTextView) target;
                ListPopup listPopup = textView.popup;
                // A negative position means no row was clicked. The text then uses the list's
                // selected item while the popup is showing, and null otherwise.
                textView.updateText(position < 0 ? !listPopup.popupWindow.isShowing() ? null : listPopup.listView.getSelectedItem() : textView.getAdapter().getItem(position));
                AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // With no view or a negative position, the click is rebuilt from the list's
                    // current selection. While the popup is hidden it uses null, -1 and
                    // Long.MIN_VALUE instead.
                    if (view == null || position < 0) {
                        view = !listPopup.popupWindow.isShowing() ? null : listPopup.listView.getSelectedView();
                        position = !listPopup.popupWindow.isShowing() ? -1 : listPopup.listView.getSelectedItemPosition();
                        id = !listPopup.popupWindow.isShowing() ? Long.MIN_VALUE : listPopup.listView.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopup.listView, view, position, id);
                }
                listPopup.dismiss();
                return;
        }
    }
}
