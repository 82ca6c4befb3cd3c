package unnamed;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * The drop-down list of a spinner-like view: picks select a row in ownerView.
 */
public final class DropdownPopup extends ListPopupWindow {
    public final AdapterView ownerView;
    public ListAdapter adapter;

    public DropdownPopup(Context context, AdapterView ownerView) {
        super(context);
        this.ownerView = ownerView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
