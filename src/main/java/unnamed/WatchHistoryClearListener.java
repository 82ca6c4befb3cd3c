/*
 * Click handler that empties the watch history store and then rebinds the history sheet with the
 * same limit, dialog, binding and refs, so the list is redrawn from the cleared store. A toast
 * confirms the clear.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Ref;

public final class WatchHistoryClearListener implements View.OnClickListener {
    public final MainActivity activity;
    public final HistoryViewBinding binding;
    public final Ref.ObjectRef queryRef;
    public final int limit;
    public final Ref.ObjectRef filterRef;
    public final BottomSheetDialog dialog;

    /**
     * The query and filter refs are shared holders, so the rebind uses whatever values they hold
     * at click time, not at construction.
     */
    public WatchHistoryClearListener(int i, BottomSheetDialog sheetDialog, HistoryViewBinding historyViewBinding, Ref.ObjectRef queryRef, Ref.ObjectRef filterRef, MainActivity activity) {
        this.activity = activity;
        this.binding = historyViewBinding;
        this.queryRef = queryRef;
        this.limit = i;
        this.filterRef = filterRef;
        this.dialog = sheetDialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        WatchHistoryStore store = activity.watchHistoryStore;
        if (store == null) {
            Checks.throwUninitialized("watchHistoryStore");
            throw null;
        }
        // The clear must come first so that bindWatchHistory reads the emptied history.
        store.clear();
        MainActivity.bindWatchHistory(this.limit, this.dialog, this.binding, this.queryRef, this.filterRef, activity);
        Toast.makeText(activity, "Watch history cleared", Toast.LENGTH_SHORT).show();
    }
}
