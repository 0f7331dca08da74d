/*
 * Only getters, so callers read the five values and never change them through this type.
 */
package fab;

import android.view.ViewGroup;

/** The size and padding an extended floating action button takes in one state. */
public interface SizeSpec {

    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
