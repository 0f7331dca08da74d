/*
 * Each implementer supplies the layout params, the available width and height, and the start and
 * end padding for one button state.
 */
package app.fab;

import android.view.ViewGroup;

/** The size an extended floating action button takes in one state. */
public interface FabLayoutSpec {

    ViewGroup.LayoutParams buildLayoutParams();

    int getAvailableWidth();

    int getAvailableHeight();

    int getStartPadding();

    int getEndPadding();
}
