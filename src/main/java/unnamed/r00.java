package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class r00 implements y80, z00, AdapterView.OnItemClickListener {
    public Rect b;

    // Widest measured item, capped at maxWidth
    public static int m(ListAdapter listAdapter, Context context, int maxWidth) {
        int widest;
        int viewType;
        int count = listAdapter.getCount();
        View view = null;
        FrameLayout frameLayout = null;
        widest = 0;
        viewType = 0;
        for (int i = 0; i < count; i++) {
            int itemViewType = listAdapter.getItemViewType(i);
            if (itemViewType != viewType) {
                viewType = itemViewType;
                view = null;
            }
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i, view, frameLayout);
            view.measure(0, 0);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= maxWidth) {
                return maxWidth;
            }
            if (measuredWidth > widest) {
                widest = measuredWidth;
            }
        }
        return widest;
    }

    public abstract void n(View view);

    public abstract void o(boolean flag);

    public abstract void p(int i);

    /**
     * i ignores its arguments, and c and f always return false.
     */
    @Override
    public final void i(Context context, j00 menu) {
    }

    public abstract void q(int i);

    public abstract void r(PopupWindow.OnDismissListener onDismissListener);

    @Override
    public final boolean c(m00 item) {
        return false;
    }

    @Override
    public final boolean f(m00 item) {
        return false;
    }

    public void l(j00 menu) {
    }

    public abstract void s(boolean flag);

    public abstract void t(int i);

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        g00 menuAdapter;
        // The item is read from the outer adapter, so position, which counts header rows, matches.
        // The wrapped g00 is needed only for its field a. The last argument is 4 only when this is
        // a kb.
        ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (g00) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (g00) listAdapter;
        }
        menuAdapter.a.q((MenuItem) listAdapter.getItem(position), this, !(this instanceof kb) ? 0 : 4);
    }
}
