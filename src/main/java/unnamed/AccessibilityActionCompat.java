/*
 * Wraps AccessibilityNodeInfo.AccessibilityAction values behind a compat type that also carries an
 * integer action id, and builds a fixed table of actions when the class loads. Every instance ends
 * up holding a platform action: either the object passed in, or one the constructor builds from
 * the id and label when null is given. Equality and hashing depend only on that platform action,
 * so two wrappers with different actionId values but equal platform actions compare equal.
 * toString names the action through ActionNames and falls back to the platform action's label for
 * an id reported as unknown.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * Typed as Object, but toString casts it back to AccessibilityNodeInfo.AccessibilityAction, so
     * storing any other type makes toString throw ClassCastException.
     */
    public final Object platformAction;
    /**
     * Kept apart from the platform action: it feeds toString's name lookup but plays no part in
     * equals or hashCode.
     */
    public final int actionId;
    public static final AccessibilityActionCompat ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat CLEAR_ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat SCROLL_FORWARD;
    public static final AccessibilityActionCompat SCROLL_BACKWARD;
    public static final AccessibilityActionCompat SCROLL_LEFT;
    public static final AccessibilityActionCompat SCROLL_RIGHT;
    public static final AccessibilityActionCompat SCROLL_DOWN;
    public static final AccessibilityActionCompat SCROLL_UP;

    static {
        // The first twenty-two ids, 1 through 2097152, are successive powers of two, each a single
        // bit. Null is passed as the platform action, so the constructor builds a fresh
        // AccessibilityAction for each id with a null label.
        new AccessibilityActionCompat((Object)null, 1, null, null);
        new AccessibilityActionCompat((Object)null, 2, null, null);
        new AccessibilityActionCompat((Object)null, 4, null, null);
        new AccessibilityActionCompat((Object)null, 8, null, null);
        new AccessibilityActionCompat((Object)null, 16, null, null);
        new AccessibilityActionCompat((Object)null, 32, null, null);
        ACCESSIBILITY_FOCUS = new AccessibilityActionCompat((Object)null, 64, null, null);
        CLEAR_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat((Object)null, 128, null, null);
        new AccessibilityActionCompat((Object)null, 256, null, SelectionAction.class);
        new AccessibilityActionCompat((Object)null, 512, null, SelectionAction.class);
        new AccessibilityActionCompat((Object)null, 1024, null, ScrollAction.class);
        new AccessibilityActionCompat((Object)null, 2048, null, ScrollAction.class);
        SCROLL_FORWARD = new AccessibilityActionCompat((Object)null, 4096, null, null);
        SCROLL_BACKWARD = new AccessibilityActionCompat((Object)null, 8192, null, null);
        new AccessibilityActionCompat((Object)null, 16384, null, null);
        new AccessibilityActionCompat((Object)null, 32768, null, null);
        new AccessibilityActionCompat((Object)null, 65536, null, null);
        new AccessibilityActionCompat((Object)null, 131072, null, DismissAction.class);
        new AccessibilityActionCompat((Object)null, 262144, null, null);
        new AccessibilityActionCompat((Object)null, 524288, null, null);
        new AccessibilityActionCompat((Object)null, 1048576, null, null);
        new AccessibilityActionCompat((Object)null, 2097152, null, CollapseAction.class);
        // From here on the platform's predefined AccessibilityAction constants are passed with
        // their android.R.id resource ids, so the constructor stores them instead of building new
        // ones.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, ScrollToAction.class);
        SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null);
        SCROLL_LEFT = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null);
        SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null);
        SCROLL_RIGHT = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null);
        // Read once so all the level checks below share one value. A guarded constant is
        // referenced only when SDK_INT reaches that level; below it, null is passed instead.
        int sdk = Build.VERSION.SDK_INT;
        // Below API 29 the null makes the constructor build new
        // AccessibilityAction(android.R.id.accessibilityActionPageUp, null). The entry still
        // exists with the same id, just without the predefined instance.
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, ProgressAction.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, null, SharedBase.class);
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null, null);
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null, null);
        new AccessibilityActionCompat(sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null, null);
        // At API 34 and above the platform action comes from
        // AccessibilityApi34.scrollInDirectionAction(); below it the same null fallback applies.
        new AccessibilityActionCompat(sdk >= 34 ? AccessibilityApi34.scrollInDirectionAction() : null, android.R.id.accessibilityActionScrollInDirection, null, null);
    }

    /**
     * Builds a custom action whose platform action is always created from actionId and label,
     * because null is passed as platform.
     */
    public AccessibilityActionCompat(String label, int actionId) {
        this((Object)null, actionId, label, null);
    }

    /**
     * label is read only when platform is null; a supplied platform object is stored as it is,
     * whatever label holds.
     */
    public AccessibilityActionCompat(Object platform, int id, CharSequence label, Class cls) {
        this.actionId = id;
        if (platform == null) {
            this.platformAction = new AccessibilityNodeInfo.AccessibilityAction(id, label);
            return;
        }
        this.platformAction = platform;
    }

    @Override
    public final boolean equals(Object object) {
        // Null and foreign types are rejected first. The platform-action comparison is then
        // null-safe, with two null platform actions counting as equal.
        if (object == null) {
            return false;
        }
        if (!(object instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat)object).platformAction;
        Object ownAction = this.platformAction;
        if (ownAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!ownAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals by hashing only the platform action, and returns 0 when it is null.
     */
    @Override
    public final int hashCode() {
        Object object = this.platformAction;
        return object != null ? object.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AccessibilityActionCompat: ");
        String name = ActionNames.nameOf(this.actionId);
        // The label is tried only when nameOf returns the literal ACTION_UNKNOWN. For example, new
        // AccessibilityActionCompat("Archive", id) prints "AccessibilityActionCompat: Archive"
        // when nameOf reports that id as unknown.
        if (name.equals("ACTION_UNKNOWN")) {
            Object action = this.platformAction;
            // A null label leaves "ACTION_UNKNOWN" as the printed name.
            if (((AccessibilityNodeInfo.AccessibilityAction)action).getLabel() != null) {
                name = ((AccessibilityNodeInfo.AccessibilityAction)action).getLabel().toString();
            }
        }
        return stringBuilder.append(name).toString();
    }
}
