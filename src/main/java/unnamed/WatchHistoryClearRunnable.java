package unnamed;

import com.galbelia.app.MainActivity;

/**
 * Deferred rebind of the watch-history sheet.
 */
public final class WatchHistoryClearRunnable implements Runnable {
    public final MainActivity activity;
    public final SheetDialog dialog;
    public final HistoryViewBinding binding;
    public final ObjectHolder firstRef;
    public final int limit;
    public final ObjectHolder secondRef;

    public WatchHistoryClearRunnable(int i, SheetDialog sheetDialog, HistoryViewBinding historyViewBinding, ObjectHolder objectRef, ObjectHolder objectRef2, MainActivity activity) {
        this.activity = activity;
        this.dialog = sheetDialog;
        this.binding = historyViewBinding;
        this.firstRef = objectRef;
        this.limit = i;
        this.secondRef = objectRef2;
    }

    @Override
    public final void run() {
        byte[] bArr = MainActivity.EMPTY_BYTES;
        MainActivity activity = this.activity;
        // Rebinding is skipped once the activity is finishing or destroyed, or the dialog is no
        // longer showing. This keeps views that are off screen from being touched.
        if (!activity.isFinishing() && !activity.isDestroyed() && this.dialog.isShowing()) {
            MainActivity.bindWatchHistory(this.limit, this.dialog, this.binding, this.firstRef, this.secondRef, this.activity);
        }
    }
}
