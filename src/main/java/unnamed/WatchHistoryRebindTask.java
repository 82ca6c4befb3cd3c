/*
 * Deferred task that re-renders the watch history sheet with its stored limit, dialog, binding and
 * the shared query and filter refs. It does this only while the activity is alive and the sheet is
 * still showing.
 */
package unnamed;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Ref;

public final class WatchHistoryRebindTask implements Runnable {
    public final MainActivity activity;
    public final BottomSheetDialog dialog;
    public final HistoryViewBinding binding;
    public final Ref.ObjectRef queryRef;
    public final int limit;
    public final Ref.ObjectRef filterRef;

    public WatchHistoryRebindTask(int i, BottomSheetDialog sheetDialog, HistoryViewBinding historyViewBinding, Ref.ObjectRef queryRef, Ref.ObjectRef filterRef, MainActivity activity) {
        this.activity = activity;
        this.dialog = sheetDialog;
        this.binding = historyViewBinding;
        this.queryRef = queryRef;
        this.limit = i;
        this.filterRef = filterRef;
    }

    @Override
    public final void run() {
        byte[] bArr = MainActivity.EMPTY_BYTES;
        MainActivity activity = this.activity;
        // The task may run after the activity has finished or been destroyed, or after the sheet
        // was dismissed. In any of those cases this check makes it do nothing.
        if (!activity.isFinishing() && !activity.isDestroyed() && this.dialog.isShowing()) {
            MainActivity.bindWatchHistory(this.limit, this.dialog, this.binding, this.queryRef, this.filterRef, this.activity);
        }
    }
}
