/*
 * Coalesces sheet state changes so a bottom or side sheet behavior gets at most one posted update
 * per animation frame. scheduleUpdate records the latest requested state and posts updateTask on
 * the sheet view once. The task clears posted when it runs, so later calls post again. Nothing
 * happens until sheetView holds a live view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class DeferredUpdater {
    /**
     * 0 for a BottomSheetBehavior, 1 for a SideSheetBehavior; picks the casts in scheduleUpdate.
     */
    public final byte mode;
    public final CoordinatorLayout.Behavior sheet;
    /**
     * Built with this updater as its target: a DispatchRunnable of kind 1 for bottom sheets, a
     * MultiTaskRunnable of kind 12 for side sheets.
     */
    public final Runnable updateTask;
    /**
     * True from posting until the task runs; it stops a second post before then.
     */
    public boolean posted;
    /**
     * Latest requested state, kept as a byte, so values outside -128..127 wrap.
     */
    public byte state;
    /**
     * The sheet's view, on which the update is posted. The behaviors keep their own reference to it
     * private, so the owner sets it here once the sheet is laid out.
     */
    public Reference sheetView;

    public DeferredUpdater(BottomSheetBehavior bottomSheetBehavior) {
        this.mode = (byte) 0;
        this.sheet = bottomSheetBehavior;
        this.updateTask = new DispatchRunnable(this, (byte) 1);
    }

    public DeferredUpdater(SideSheetBehavior sideSheetBehavior) {
        this.mode = (byte) 1;
        this.sheet = sideSheetBehavior;
        this.updateTask = new MultiTaskRunnable(this, (byte) 12);
    }

    public final void scheduleUpdate(int newState) {
        byte mode = this.mode;
        Runnable runnable = this.updateTask;
        CoordinatorLayout.Behavior behavior = this.sheet;
        switch (mode) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                Reference reference = this.sheetView;
                // Without a set, live sheetView the request is dropped and the state is not
                // recorded.
                if (reference != null && reference.get() != null) {
                    this.state = (byte) newState;
                    // Example: calls with 3 and then 4 before the frame post only once, and the
                    // task then reads state 4.
                    if (!this.posted) {
                        View bottomView = (View) this.sheetView.get();
                        WeakHashMap bottomAnimators = ViewTags.animatorMap;
                        bottomView.postOnAnimation((DispatchRunnable) runnable);
                        this.posted = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                Reference sideReference = this.sheetView;
                if (sideReference != null && sideReference.get() != null) {
                    this.state = (byte) newState;
                    if (!this.posted) {
                        View sideView = (View) this.sheetView.get();
                        WeakHashMap sideAnimators = ViewTags.animatorMap;
                        sideView.postOnAnimation((MultiTaskRunnable) runnable);
                        this.posted = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
