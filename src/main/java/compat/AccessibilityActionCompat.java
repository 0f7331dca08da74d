/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with an integer id, an
 * optional ActionRequirement and an optional argument class. The static initializer builds one
 * instance per standard action; a few are kept in public constants and the others are constructed
 * and discarded. Actions added in later SDK levels are passed as null on older devices, so the
 * constructor builds a platform action from the id with the given label instead. Equality and
 * hashing depend only on the wrapped platform action, and toString prints a symbolic name, or the
 * action's label when the id is unknown.
 */
package compat;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * These two field initializers run before the static block, since static initializers execute
     * in textual order.
     */
    public static final AccessibilityActionCompat ACTION_FOCUS = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_FOCUS);
    public static final AccessibilityActionCompat ACTION_CLEAR_FOCUS = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_FOCUS);
    public static final AccessibilityActionCompat ACTION_CLICK;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_EXPAND;
    public static final AccessibilityActionCompat ACTION_COLLAPSE;
    public static final AccessibilityActionCompat ACTION_DISMISS;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_SET_PROGRESS;
    /**
     * For constants built from integer actions this is that value; for the later ones it is the
     * matching android.R.id resource id.
     */
    public final int actionId;
    /**
     * Every instance built in this class receives null here.
     */
    public final ActionRequirement requirement;
    public final Object platformAction;
    /**
     * Type describing the action's arguments, such as GranularityTarget; null for actions that
     * take none.
     */
    public final Class viewClass;

    // Actions without a field of their own are still constructed here.
    static {
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SELECT);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION);
        ACTION_CLICK = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_LONG_CLICK);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        // The granularity and HTML-element navigation actions record the class describing their
        // arguments.
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY, GranularityTarget.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY, GranularityTarget.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, HtmlElementTarget.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT, HtmlElementTarget.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_COPY);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PASTE);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CUT);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SET_SELECTION, SelectionTarget.class);
        ACTION_EXPAND = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_EXPAND);
        ACTION_COLLAPSE = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_COLLAPSE);
        ACTION_DISMISS = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_DISMISS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SET_TEXT, TextTarget.class);
        // Read once; each action below chooses either its platform constant or null from it.
        int sdk = Build.VERSION.SDK_INT;
        // Actions from AccessibilityAction constants pass the platform object together with their
        // resource id, which becomes actionId.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, null, null, ScrollPositionTarget.class);
        ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null, null, null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null, null, null);
        // Example: on SDK 28 this passes null, so the constructor builds new
        // AccessibilityAction(android.R.id.accessibilityActionPageUp, null).
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null, null, null);
        ACTION_SET_PROGRESS = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress, null, null, ProgressTarget.class);
        new AccessibilityActionCompat(sdk >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
                android.R.id.accessibilityActionMoveWindow, null, null, WindowMoveTarget.class);
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionCompat(sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        // The conditional evaluates Api34Actions.scrollInDirection only on SDK 34 and above.
        new AccessibilityActionCompat(sdk >= 34 ? Api34Actions.scrollInDirection() : null,
                android.R.id.accessibilityActionScrollInDirection, null, null, null);
    }

    /**
     * Id-only constructor: no label, requirement or argument class, and the platform action is
     * built from the id.
     */
    public AccessibilityActionCompat(int i) {
        this(null, i, null, null, null);
    }

    /**
     * Casts platformAction, so it throws ClassCastException if a non-AccessibilityAction object
     * was passed to the full constructor.
     */
    public final int getId2() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.platformAction).getId();
    }

    public AccessibilityActionCompat(int i, Class cls) {
        this(null, i, null, null, cls);
    }

    /**
     * With obj null a new platform action is made from the id and label str; otherwise obj is
     * stored as given.
     */
    public AccessibilityActionCompat(Object obj, int i, String str, ActionRequirement actionRequirement, Class cls) {
        this.actionId = i;
        this.requirement = actionRequirement;
        if (obj == null) {
            this.platformAction = new AccessibilityNodeInfo.AccessibilityAction(i, str);
        } else {
            this.platformAction = obj;
        }
        this.viewClass = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when their platform actions are equal, whatever their actionId,
        // requirement or viewClass.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object action = this.platformAction;
        Object otherAction = ((AccessibilityActionCompat) obj).platformAction;
        if (action == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!action.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: the platform action's hash, or 0 when it is null.
        Object obj = this.platformAction;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        // The label is used only when the id has no symbolic name and a label is set; for example,
        // an unknown id labelled "Archive" prints "AccessibilityActionCompat: Archive".
        String name = AccessibilityNodeInfoCompat.actionSymbolicName(this.actionId);
        if (name.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) this.platformAction).getLabel() != null) {
            name = ((AccessibilityNodeInfo.AccessibilityAction) this.platformAction).getLabel().toString();
        }
        return "AccessibilityActionCompat: " + name;
    }
}
