package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The app's accessibility helpers in the call forms its files use; each hands on to the Android
 * accessibility API.
 */
public final class ScrollInDirectionHelper {
    private ScrollInDirectionHelper() {
    }

    /** The platform's scroll-in-direction action (API 34). */
    public static AccessibilityNodeInfo.AccessibilityAction create() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
