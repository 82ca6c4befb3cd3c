/*
 * Holds the views of the watch history dialog so that callers reach each one through a field
 * instead of looking it up by id. The constructor only stores the references it is given; it
 * neither inflates views nor checks them for null.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of R.layout.dialog_watch_history, each named after its id; historyScroll is the scrolling list
 * whose height the sheet caps.
 */
public final class HistoryViewBinding {
    public final LinearLayout root;
    public final EditText historySearch;
    public final TextView historyEmpty;
    public final NestedScrollView historyScroll;
    public final LinearLayout historyList;
    public final MaterialButton historyBtnClear;
    public final MaterialButton historyBtnClearAll;

    /**
     * Arguments follow the field order. Pairs of the same type (root and historyList, or the two
     * clear buttons) still compile if swapped, so callers must keep this order.
     */
    public HistoryViewBinding(LinearLayout root, EditText historySearch, TextView historyEmpty, NestedScrollView historyScroll,
                              LinearLayout historyList, MaterialButton historyBtnClear, MaterialButton historyBtnClearAll) {
        this.root = root;
        this.historySearch = historySearch;
        this.historyEmpty = historyEmpty;
        this.historyScroll = historyScroll;
        this.historyList = historyList;
        this.historyBtnClear = historyBtnClear;
        this.historyBtnClearAll = historyBtnClearAll;
    }
}
