/*
 * Refilters the watch history as the search box changes. After each edit, it stores the text in
 * the shared query holder and rebuilds the history in the sheet through
 * MainActivity.bindWatchHistory. Every rebuild uses the same limit, binding, sheet and filter
 * holder.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Ref;

public final class SearchTextWatcher implements TextWatcher {
    public final Ref.ObjectRef query;
    public final HistoryViewBinding binding;
    public final MainActivity activity;
    public final int limit;
    public final Ref.ObjectRef filterRef;
    public final BottomSheetDialog sheet;

    public SearchTextWatcher(int limit, BottomSheetDialog dialog, HistoryViewBinding binding, Ref.ObjectRef queryRef, Ref.ObjectRef filterRef, MainActivity mainActivity) {
        this.query = queryRef;
        this.binding = binding;
        this.activity = mainActivity;
        this.limit = limit;
        this.filterRef = filterRef;
        this.sheet = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null editable becomes an empty query, so bindWatchHistory never receives a null query.
        String value = null;
        if (editable != null) {
            value = editable.toString();
        }
        if (value == null) {
            value = "";
        }
        // The holder is written before the rebuild, so the rebuild sees the new text through the
        // same reference.
        this.query.element = value;
        MainActivity.bindWatchHistory(this.limit, this.sheet, this.binding, this.query, this.filterRef, this.activity);
    }

    /**
     * Only the finished text matters, so the before and during callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
