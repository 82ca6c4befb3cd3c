/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with an integer id, an
 * optional AccessibilityViewCommand and the class of arguments the action expects. The static
 * block builds one instance for each standard action and keeps seven of them in public fields.
 * Plain bit ids get a platform action built from the id with no label, while newer actions reuse
 * the platform value when the running SDK has it. Equality and hashing depend only on the wrapped
 * platform action, and toString names the action through ActionNameHelper, falling back to its
 * label.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat scrollForward;
    public static final AccessibilityActionCompat scrollBackward;
    public static final AccessibilityActionCompat expand;
    public static final AccessibilityActionCompat collapse;
    public static final AccessibilityActionCompat dismiss;
    public static final AccessibilityActionCompat scrollUp;
    public static final AccessibilityActionCompat scrollDown;
    /**
     * Id given at construction; toString looks up the action name from this field, while
     * getActionId reads the id of the wrapped platform action instead.
     */
    public final int id;
    /**
     * Command supplied to the five-argument constructor; every instance made in this class's
     * static block passes null here.
     */
    public final AccessibilityViewCommand command;
    /**
     * Held as Object but read back as AccessibilityNodeInfo.AccessibilityAction by getActionId and
     * toString; the constructor never leaves it null.
     */
    public final Object action;
    /**
     * Class of argument object the action expects, such as MoveAtGranularityArguments for ids 256
     * and 512, or null when the action takes none.
     */
    public final Class argumentsClass;

    static {
        // Each id from 1 through 2097152 is a single bit, doubling from one line to the next; with
        // no platform object passed, the constructor builds an AccessibilityAction from that bit
        // and a null label.
        new AccessibilityActionCompat(1, (Class) null);
        new AccessibilityActionCompat(2, (Class) null);
        new AccessibilityActionCompat(4, (Class) null);
        new AccessibilityActionCompat(8, (Class) null);
        new AccessibilityActionCompat(16, (Class) null);
        new AccessibilityActionCompat(32, (Class) null);
        new AccessibilityActionCompat(64, (Class) null);
        new AccessibilityActionCompat(128, (Class) null);
        new AccessibilityActionCompat(256, AccessibilityViewCommand.MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(512, AccessibilityViewCommand.MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(1024, AccessibilityViewCommand.MoveHtmlArguments.class);
        new AccessibilityActionCompat(2048, AccessibilityViewCommand.MoveHtmlArguments.class);
        // Of the bit-id actions before expand, only these two are kept in fields.
        scrollForward = new AccessibilityActionCompat(4096, (Class) null);
        scrollBackward = new AccessibilityActionCompat(8192, (Class) null);
        new AccessibilityActionCompat(16384, (Class) null);
        new AccessibilityActionCompat(32768, (Class) null);
        new AccessibilityActionCompat(65536, (Class) null);
        new AccessibilityActionCompat(131072, AccessibilityViewCommand.SetSelectionArguments.class);
        expand = new AccessibilityActionCompat(262144, (Class) null);
        collapse = new AccessibilityActionCompat(524288, (Class) null);
        dismiss = new AccessibilityActionCompat(1048576, (Class) null);
        new AccessibilityActionCompat(2097152, AccessibilityViewCommand.SetTextArguments.class);
        // From here on the platform supplies the action object and the id comes from android.R.id,
        // so the constructor keeps the given object instead of building one.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, (String) null, (AccessibilityViewCommand) null, AccessibilityViewCommand.ScrollToPositionArguments.class);
        scrollUp = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, (String) null, (AccessibilityViewCommand) null, (Class) null);
        scrollDown = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, (String) null, (AccessibilityViewCommand) null, (Class) null);
        // Actions missing on older platforms fall back to an action built from the id alone
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 28, for example, ACTION_PAGE_UP is not read and this entry wraps a new
        // AccessibilityAction built from android.R.id.accessibilityActionPageUp with a null label.
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, (String) null, (AccessibilityViewCommand) null, AccessibilityViewCommand.SetProgressArguments.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, (String) null, (AccessibilityViewCommand) null, AccessibilityViewCommand.MoveWindowArguments.class);
        // Tooltip actions need API 28, press-and-hold and IME enter API 30, drag actions API 32,
        // text suggestions API 33 and scroll-in-direction API 34; each threshold guards reading
        // its platform value.
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, (String) null, (AccessibilityViewCommand) null, (Class) null);
        new AccessibilityActionCompat(sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, (String) null, (AccessibilityViewCommand) null, (Class) null);
        // Scroll-in-direction comes from ScrollInDirectionHelper.create rather than a constant,
        // and that call is only made when SDK_INT is at least 34.
        new AccessibilityActionCompat(sdkInt >= 34 ? ScrollInDirectionHelper.create() : null, android.R.id.accessibilityActionScrollInDirection, (String) null, (AccessibilityViewCommand) null, (Class) null);
    }

    /**
     * Creates an action with no argument class and no command, building the platform action from
     * the id with a null label.
     */
    public AccessibilityActionCompat(int i) {
        this((Object) null, i, (String) null, (AccessibilityViewCommand) null, (Class) null);
    }

    /**
     * Same as the one-argument form but records the expected arguments class.
     */
    public AccessibilityActionCompat(int i, Class cls) {
        this((Object) null, i, (String) null, (AccessibilityViewCommand) null, cls);
    }

    /**
     * When obj is null a platform AccessibilityAction is built from id i and label str; otherwise
     * obj is kept as given and str is not used.
     */
    public AccessibilityActionCompat(Object obj, int i, String str, AccessibilityViewCommand accessibilityViewCommand, Class cls) {
        this.id = i;
        this.command = accessibilityViewCommand;
        if (obj == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(i, str);
        } else {
            this.action = obj;
        }
        this.argumentsClass = cls;
    }

    /**
     * Returns the id stored in the wrapped platform action rather than the id field; the two come
     * from the same value whenever the constructor built the action itself.
     */
    public final int getActionId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.action).getId();
    }

    /**
     * Two instances are equal when their wrapped actions are equal, regardless of id, command or
     * argument class; hashCode follows the same action, so the two stay consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object obj2 = ((AccessibilityActionCompat) obj).action;
        Object obj3 = this.action;
        if (obj3 == null) {
            if (obj2 != null) {
                return false;
            }
        } else if (!obj3.equals(obj2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.action;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        // ActionNameHelper.nameOf maps the id to a name; when it reports ACTION_UNKNOWN and the
        // wrapped action has a label, the label is printed instead, so a custom action whose id
        // nameOf does not know and whose label is Share prints "AccessibilityActionCompat: Share".
        String nameOf = ActionNameHelper.nameOf(this.id);
        if (nameOf.equals("ACTION_UNKNOWN")) {
            Object obj = this.action;
            if (((AccessibilityNodeInfo.AccessibilityAction) obj).getLabel() != null) {
                str = ((AccessibilityNodeInfo.AccessibilityAction) obj).getLabel().toString();
                return sb.append(str).toString();
            }
        }
        // Known names, and unknown ids whose action has no label, print the name from nameOf.
        str = nameOf;
        return sb.append(str).toString();
    }
}
