package unnamed;

import android.widget.ListView;

/**
 * Scrolls a drop-down list while a drag holds near its edge.
 */
public final class ListAutoScroller {
    public final DropDownList targetView;
    public final ListView targetList;
    public final ClampedScroller scroller = new ClampedScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(DropDownList list) {
        this.targetView = list;
        this.targetList = list;
    }

    /** True while the scroller has a direction and the list can still move that way. */
    public boolean shouldAnimate() {
        float velocity = this.scroller.targetVelocity;
        int direction = (int) (velocity / Math.abs(velocity));
        return direction != 0 && this.targetList.canScrollList(direction);
    }
}
