/*
 * Reacts to touch exploration being switched on or off for one TouchHolder, whose kind selects how
 * its target is treated. Kind 5 makes a SearchBar focusable in touch mode only while exploration
 * is on. Any other kind treats the target as a DropdownMenuEndIconDelegate and changes its end
 * icon's accessibility importance. Equality and hashing follow the owner, so two listeners for the
 * same owner count as one.
 */
package compat;

import app.evvavo.home.TouchHolder;
import fonts.FontLoader;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.standin.DropdownMenuEndIconDelegate;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchHolder owner;

    public TouchExplorationListener(TouchHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener other = (TouchExplorationListener) obj;
        // owner must be non-null, since it is dereferenced here and in hashCode.
        return this.owner.equals(other.owner);
    }

    @Override
    public final int hashCode() {
        return this.owner.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.owner.kind) {
            case 5:
                ((SearchBar) this.owner.target).setFocusableInTouchMode(enabled);
                break;
            default:
                // For any kind other than 5 the target must be this delegate type, or the cast
                // throws ClassCastException.
                DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) this.owner.target;
                AutoCompleteTextView editText = delegate.autoCompleteTextView;
                // Example: with exploration on and a non-editable field, the end icon is hidden
                // from accessibility services; turning exploration off makes it important again.
                if (editText != null && !FontLoader.isEditable(editText)) {
                    // Values 2 and 1 are View's no and yes importance flags. Nothing changes when
                    // autoCompleteTextView is null or passes isEditable.
                    delegate.endIconView.setImportantForAccessibility(enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                } else {
                    return;
                }
        }
    }
}
