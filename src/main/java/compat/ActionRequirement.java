/*
 * Takes the view as its only input and answers with a boolean.
 */
package compat;

import android.view.View;

/** Decides whether an accessibility action can be performed on a view. */
public interface ActionRequirement {
    boolean perform(View view);
}
