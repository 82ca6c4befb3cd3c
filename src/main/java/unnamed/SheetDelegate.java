package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * What a side sheet needs to know about the edge it is anchored to: its offsets when expanded,
 * hidden and settling, the drag direction, fling and release tests, and which margin faces the
 * edge.
 */
public abstract class SheetDelegate {

    public abstract int getMaxOffset();

    public abstract int getMinOffset();

    public abstract int getSettlingOffset();

    public abstract int getHiddenOffset();

    public abstract int getSwipeOffset(View lastInteractedExpandedView);

    public abstract int getParentEdge(CoordinatorLayout parent);

    public abstract int getDragDirection();

    public abstract boolean isFlungOutward(float xVelocity);

    public abstract boolean isPastHalfway(View lastInteractedExpandedView);

    public abstract boolean isHorizontalFling(float xVelocity, float yVelocity);

    public abstract boolean isReleasedPastThreshold(View child, float xVelocity);

    public abstract void setMarginEdge(ViewGroup.MarginLayoutParams lp, int value);

    public abstract void setMarginForOffset(ViewGroup.MarginLayoutParams lp, int leftOffset, int currMargin);

    public abstract int getEdgeMargin(ViewGroup.MarginLayoutParams lp);

    public abstract float getProgress(int currentSheetLeftOffset);

    public abstract int getInnerMargin(ViewGroup.MarginLayoutParams lp);
}
