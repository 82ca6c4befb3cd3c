/*
 * Lists the presenter menu's non-action items while hiding the one item that is currently
 * expanded. findExpandedIndex records where that item sits in the non-action list, and getCount
 * and getItem shift around that slot. notifyDataSetChanged recomputes the slot before observers
 * reload, so the count and the positions stay consistent with each other.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

import com.espierto.galbelia.R;

/**
 * Lists the non-action items of a MenuListPresenter's menu, leaving out the expanded item.
 */
public final class MenuListAdapter extends BaseAdapter {
    public final MenuListPresenter presenter;
    /**
     * -1 means no item is hidden, so positions map one-to-one onto the non-action list.
     */
    public int expandedIndex = -1;

    public MenuListAdapter(MenuListPresenter presenter) {
        this.presenter = presenter;
        findExpandedIndex();
    }

    public void findExpandedIndex() {
        MenuItemImpl expanded = this.presenter.menu.getExpandedItem();
        if (expanded != null) {
            ArrayList<MenuItemImpl> items = this.presenter.menu.getNonActionItems();
            // An expanded item that is not among the non-action items gives -1, and then nothing
            // is hidden.
            int index = items.indexOf(expanded);
            if (index >= 0) {
                this.expandedIndex = index;
                return;
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public int getCount() {
        int count = this.presenter.menu.getNonActionItems().size();
        return this.expandedIndex < 0 ? count : count - 1;
    }

    @Override
    public MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> items = this.presenter.menu.getNonActionItems();
        // Positions at or past the hidden slot skip it: with expandedIndex 2, positions 0 and 1
        // read items 0 and 1, and position 2 reads item 3.
        int index = this.expandedIndex >= 0 && position >= this.expandedIndex ? position + 1 : position;
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so ids shift whenever the hidden slot moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent is passed only for layout params; attach is false because the list adds
            // the row itself.
            convertView = this.presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        ((MenuView.ItemView) convertView).initialize(getItem(position), 0);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The slot is recomputed first so that observers reloading in super see the new count and
        // mapping.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
