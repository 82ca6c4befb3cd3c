/*
 * Feeds a menu's items to a list: the non-action items or the visible items, depending on
 * showHiddenItems, with the menu's expanded item left out. updateExcludedIndex finds that item's
 * position, and getCount and getItem both use it, so rows past the gap shift by one.
 * notifyDataSetChanged recomputes it before notifying so count and items agree. getView reuses or
 * inflates a row, binds the item and enables a group divider where the group changes.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public boolean forceShowIcon;
    public int excludedIndex = -1;
    public final boolean showHiddenItems;
    public final LayoutInflater inflater;
    public final MenuBuilder menu;
    public final int itemLayoutRes;

    public MenuItemAdapter(MenuBuilder menuBuilder, LayoutInflater layoutInflater, boolean z, int i) {
        this.showHiddenItems = z;
        this.inflater = layoutInflater;
        this.menu = menuBuilder;
        this.itemLayoutRes = i;
        updateExcludedIndex();
    }

    /**
     * The position is searched for in the non-action items; no expanded item, or one not found
     * there, sets -1, meaning nothing is skipped.
     */
    public final void updateExcludedIndex() {
        MenuBuilder menuBuilder = this.menu;
        MenuItemImpl menuEntry = menuBuilder.getExpandedItem();
        if (menuEntry != null) {
            ArrayList arrayList = menuBuilder.getNonActionItems();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((MenuItemImpl) arrayList.get(i)) == menuEntry) {
                    this.excludedIndex = i;
                    return;
                }
            }
        }
        this.excludedIndex = -1;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final void notifyDataSetChanged() {
        updateExcludedIndex();
        super.notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final MenuItemImpl getItem(int i) {
        boolean z = this.showHiddenItems;
        MenuBuilder menuBuilder = this.menu;
        ArrayList arrayList;
        if (z) {
            arrayList = menuBuilder.getNonActionItems();
        } else {
            arrayList = menuBuilder.getVisibleItems();
        }
        // Example: with excludedIndex 2, positions 0 and 1 map to list indices 0 and 1, and
        // position 2 maps to index 3.
        int i4 = this.excludedIndex;
        // Skip over the expanded item
        return (MenuItemImpl) arrayList.get(i4 >= 0 && i >= i4 ? i + 1 : i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return i;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        boolean z = this.showHiddenItems;
        MenuBuilder menuBuilder = this.menu;
        if (z) {
            ArrayList arrayList = menuBuilder.getNonActionItems();
            // One row fewer when an item is excluded, matching the shift in getItem.
            return this.excludedIndex < 0 ? arrayList.size() : arrayList.size() - 1;
        }
        ArrayList visibleItems = menuBuilder.getVisibleItems();
        return this.excludedIndex < 0 ? visibleItems.size() : visibleItems.size() - 1;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is; otherwise the row is inflated from itemLayoutRes
        // without attaching it to the parent.
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int i2 = getItem(i).getGroupId();
        int i3 = i - 1;
        // Position 0 compares its group with itself, so the first row never gets a divider; later
        // rows get one only when the menu allows group dividers and the group id differs from the
        // row above.
        int i4 = i3 >= 0 ? getItem(i3).getGroupId() : i2;
        ((ListMenuItemView) view).setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && i2 != i4);
        MenuView.ItemView itemView = (MenuView.ItemView) view;
        if (this.forceShowIcon) {
            ((ListMenuItemView) view).setForceShowIcon(true);
        }
        itemView.initialize(getItem(i), 0);
        return view;
    }
}
