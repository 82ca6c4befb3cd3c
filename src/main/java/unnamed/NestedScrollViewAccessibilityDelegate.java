/*
 * Accessibility delegate for a NestedScrollView that presents it to accessibility services as a
 * ScrollView. getScrollRange is the shared measure: event setup reports it as the vertical
 * maximum, node setup uses it to decide which scroll actions to offer, and action handling clamps
 * page scrolls to it. Page size is the view's height, or its visible height when unscaled, minus
 * the vertical padding.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * How far the view scrolls: the child's height with its vertical margins, less the view's
     * height inside its padding, and never below 0 (0 without a child).
     */
    static int getScrollRange(NestedScrollView view) {
        if (view.getChildCount() == 0) {
            return 0;
        }
        View child = view.getChildAt(0);
        // The child must carry FrameLayout.LayoutParams, or the cast throws. Example: a child 1000
        // high with margins 10 and 10 in a view 500 high with padding 10 and 10 gives 1020 - 480 =
        // 540.
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) child.getLayoutParams();
        int childSize = child.getHeight() + lp.topMargin + lp.bottomMargin;
        int parentSpace = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        return Math.max(0, childSize - parentSpace);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        NestedScrollView nestedScrollView = (NestedScrollView) host;
        // The platform ScrollView class name lets services treat this view as a standard vertical
        // scroller.
        event.setClassName(ScrollView.class.getName());
        // Scrollable only when the content is taller than the space inside the padding.
        event.setScrollable(getScrollRange(nestedScrollView) > 0);
        event.setScrollX(nestedScrollView.getScrollX());
        event.setScrollY(nestedScrollView.getScrollY());
        event.setMaxScrollX(nestedScrollView.getScrollX());
        event.setMaxScrollY(getScrollRange(nestedScrollView));
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat nodeInfoWrapper) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoWrapper.unwrap();
        super.onInitializeAccessibilityNodeInfo(host, nodeInfoWrapper);
        NestedScrollView nestedScrollView = (NestedScrollView) host;
        // Set on the unwrapped platform node, matching the class name used for events.
        accessibilityNodeInfo.setClassName("android.widget.ScrollView");
        // A disabled view offers no scroll actions and is not marked scrollable.
        if (nestedScrollView.isEnabled()) {
            int scrollRange = getScrollRange(nestedScrollView);
            if (scrollRange > 0) {
                accessibilityNodeInfo.setScrollable(true);
                // Backward and up are offered only when the view is not already at the top.
                if (nestedScrollView.getScrollY() > 0) {
                    accessibilityNodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.scrollBackward.action);
                    accessibilityNodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.scrollUp.action);
                }
                // Forward and down are offered only while scrollY is below the range. With a range
                // of 540 they disappear at scrollY 540.
                if (nestedScrollView.getScrollY() < scrollRange) {
                    accessibilityNodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.scrollForward.action);
                    accessibilityNodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.scrollDown.action);
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        int min;
        // Actions that the base delegate handles are not processed again here.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        if (!nestedScrollView.isEnabled()) {
            return false;
        }
        int height = nestedScrollView.getHeight();
        Rect rect = new Rect();
        // With no transform applied, a partly visible view pages by its on-screen height rather
        // than its full height.
        if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
            height = rect.height();
        }
        // 4096 = scroll forward, 8192 = scroll backward, 16908344 = scroll up, 16908346 = scroll down
        if (i != 4096) {
            // Only the four scroll actions are handled here; anything else returns false.
            if (i != 8192 && i != 16908344) {
                if (i != 16908346) {
                    return false;
                }
            } else {
                // One page back, clamped at 0. Example: scrollY 300 with height 500 and padding 10
                // and 10 gives 300 - 480 = -180, so the target is 0.
                int max = Math.max(nestedScrollView.getScrollY() - ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), 0);
                if (max != nestedScrollView.getScrollY()) {
                    // The x delta of -scrollX also returns the view to horizontal position 0.
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY());
                    return true;
                }
                // Already at the top, so nothing moves and false is returned.
                return false;
            }
        }
        // Forward and down reach this line by falling through. Example: scrollY 300 with a 480
        // page and range 540 gives min(780, 540) = 540, a scroll of 240.
        min = Math.min(nestedScrollView.getScrollY() + ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), getScrollRange(nestedScrollView));
        if (min != nestedScrollView.getScrollY()) {
            nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY());
            return true;
        }
        // Already at the end of the range, so nothing moves.
        return false;
    }
}
