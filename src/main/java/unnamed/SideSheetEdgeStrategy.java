/*
 * Supplies the edge-dependent geometry for a side sheet: expanded, hidden and settling offsets,
 * drag direction, fling and halfway tests, and which margin to read or write. The side byte picks
 * the left-edge rules (0) or the right-edge rules, and every override switches on it. Sizes come
 * from the sheet view, which forSibling sets. The size helpers dereference sheet, so it must be
 * set before any geometry method runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

// side 0: sheet anchored to the left edge; any other value: the right edge.
public final class SideSheetEdgeStrategy extends SheetDelegate {
    public final byte side;
    public final SideSheetBehavior behavior;

    /**
     * The sheet's view. The behavior keeps its view and the sizes it measures from it private, so
     * they are read from this view: child width (l in the examples below), parent width (m),
     * parent inner edge (n) and inner margin (o).
     */
    public View sheet;

    public SideSheetEdgeStrategy(SideSheetBehavior behavior, byte side) {
        this.side = side;
        this.behavior = behavior;
    }

    /**
     * The strategy of the sheet that behavior drives, found among the children of sibling's
     * parent; its edge is the sheet's absolute horizontal gravity (left, else right).
     */
    public static SideSheetEdgeStrategy forSibling(SideSheetBehavior behavior, View sibling) {
        ViewGroup parent = (ViewGroup) sibling.getParent();
        View sheet = null;
        // The first child whose CoordinatorLayout params carry this same behavior is taken as the
        // sheet.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() == behavior) {
                sheet = child;
                break;
            }
        }
        // getAbsoluteGravity turns START and END into LEFT or RIGHT by layout direction, so START
        // in a right-to-left layout gives side 1. If no child matches, gravity is 0, which has no
        // LEFT bits, so the result is side 1 with a null sheet.
        int gravity = sheet == null ? 0 : android.view.Gravity.getAbsoluteGravity(
                ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).gravity, sheet.getLayoutDirection());
        SideSheetEdgeStrategy strategy = new SideSheetEdgeStrategy(behavior,
                (gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) == android.view.Gravity.LEFT ? (byte) 0 : (byte) 1);
        strategy.sheet = sheet;
        return strategy;
    }

    private int childWidth() {
        return this.sheet.getWidth();
    }

    private int parentWidth() {
        return ((View) this.sheet.getParent()).getWidth();
    }

    private int parentInnerEdge() {
        return getParentEdge((CoordinatorLayout) this.sheet.getParent());
    }

    private int innerMargin() {
        ViewGroup.LayoutParams lp = this.sheet.getLayoutParams();
        // Params without margins count as an inner margin of 0.
        return lp instanceof ViewGroup.MarginLayoutParams ? getInnerMargin((ViewGroup.MarginLayoutParams) lp) : 0;
    }

    @Override
    public final int getMaxOffset() {
        SideSheetBehavior behavior = this.behavior;
        switch (side) {
            case 0:
                // Left: max(0, n + o); with n = 0 and o = 16 this gives 16. Right: with m = 1080,
                // l = 400 and o = 16 it gives 1080 - 400 - 16 = 664.
                return Math.max(0, parentInnerEdge() + innerMargin());
            default:
                return Math.max(0, (parentWidth() - childWidth()) - innerMargin());
        }
    }

    @Override
    public final int getMinOffset() {
        SideSheetBehavior behavior = this.behavior;
        switch (side) {
            case 0:
                // Left: the sheet and its margin sit fully past the left edge, so l = 400 and o =
                // 16 give -416. Right: the offset is the parent width, 1080.
                return (-childWidth()) - innerMargin();
            default:
                return parentWidth();
        }
    }

    @Override
    public final int getSettlingOffset() {
        SideSheetBehavior behavior = this.behavior;
        switch (side) {
            case 0:
                return innerMargin();
            default:
                return parentWidth();
        }
    }

    @Override
    public final int getHiddenOffset() {
        SideSheetBehavior behavior = this.behavior;
        switch (side) {
            case 0:
                // Left: -l, which is -400 in the running example; the right side reuses
                // getMaxOffset.
                return -childWidth();
            default:
                return getMaxOffset();
        }
    }

    @Override
    public final int getSwipeOffset(View lastInteractedExpandedView) {
        SideSheetBehavior behavior = this.behavior;
        switch (side) {
            case 0:
                // The margin is added beyond the sheet's outer edge: for a left sheet to its right
                // edge, and for a right sheet it is subtracted from its left edge.
                return lastInteractedExpandedView.getRight() + innerMargin();
            default:
                return lastInteractedExpandedView.getLeft() - innerMargin();
        }
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        switch (side) {
            case 0:
                return parent.getLeft();
            default:
                return parent.getRight();
        }
    }

    @Override
    public final int getDragDirection() {
        switch (side) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isFlungOutward(float xVelocity) {
        switch (side) {
            case 0:
                // A left sheet tests for positive x velocity, and a right sheet tests for negative
                // x velocity.
                return xVelocity > 0.0f;
            default:
                return xVelocity < 0.0f;
        }
    }

    @Override
    public final boolean isPastHalfway(View lastInteractedExpandedView) {
        SideSheetBehavior behavior;
        switch (side) {
            case 0:
                // Left, using the offsets above: (16 - (-416)) / 2 = 216, so a right edge at 200
                // returns true. Right: (1080 + 664) / 2 = 872, so a left edge at 900 returns true.
                if (lastInteractedExpandedView.getRight() < (getMaxOffset() - getMinOffset()) / 2) {
                    return true;
                }
                break;
            default:
                behavior = this.behavior;
                if (lastInteractedExpandedView.getLeft() > (parentWidth() + getMaxOffset()) / 2) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public final boolean isHorizontalFling(float xVelocity, float yVelocity) {
        switch (side) {
            case 0:
                // Both sides use the same test: horizontal speed must beat vertical speed and
                // exceed 500.
                if (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f) {
                    return true;
                }
                break;
            default:
                if (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public final boolean isReleasedPastThreshold(View child, float xVelocity) {
        SideSheetBehavior behavior = this.behavior;
        float edge;
        switch (side) {
            case 0:
                edge = child.getLeft();
                break;
            default:
                edge = child.getRight();
                break;
        }
        // The sheet's outer-facing edge is projected by the velocity scaled by the behavior's hide
        // friction, and the test is whether the absolute result exceeds 0.5.
        return Math.abs(xVelocity * behavior.getHideFriction() + edge) > 0.5f;
    }

    @Override
    public final void setMarginEdge(ViewGroup.MarginLayoutParams lp, int value) {
        switch (side) {
            case 0:
                lp.leftMargin = value;
                break;
            default:
                lp.rightMargin = value;
                break;
        }
    }

    @Override
    public final void setMarginForOffset(ViewGroup.MarginLayoutParams lp, int leftOffset, int currMargin) {
        SideSheetBehavior behavior = this.behavior;
        switch (side) {
            case 0:
                // Left: the margin is set to currMargin only when the offset is at most m. Right:
                // the margin becomes m minus the offset, so 1080 - 664 = 416; offsets past m leave
                // the margin unchanged.
                if (leftOffset <= parentWidth()) {
                    lp.leftMargin = currMargin;
                }
                return;
            default: {
                int width = parentWidth();
                if (leftOffset <= width) {
                    lp.rightMargin = width - leftOffset;
                }
                return;
            }
        }
    }

    @Override
    public final int getEdgeMargin(ViewGroup.MarginLayoutParams lp) {
        switch (side) {
            case 0:
                return lp.leftMargin;
            default:
                return lp.rightMargin;
        }
    }

    @Override
    public final float getProgress(int currentSheetLeftOffset) {
        switch (side) {
            case 0: {
                float minimumSheetLeftOffset = getMinOffset();
                // Float division gives 0 at the hidden edge and 1 when fully shown. Left: offset
                // -200 gives (-200 + 416) / (16 + 416) = 0.5. Right: offset 664 gives (1080 - 664)
                // / (1080 - 664) = 1.
                return (currentSheetLeftOffset - minimumSheetLeftOffset) / (getMaxOffset() - minimumSheetLeftOffset);
            }
            default: {
                float width = parentWidth();
                return (width - currentSheetLeftOffset) / (width - getMaxOffset());
            }
        }
    }

    @Override
    public final int getInnerMargin(ViewGroup.MarginLayoutParams lp) {
        switch (side) {
            case 0:
                // This reads the same field as getEdgeMargin for each side.
                return lp.leftMargin;
            default:
                return lp.rightMargin;
        }
    }
}
