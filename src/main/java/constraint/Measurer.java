/*
 * Implementations write the result into the passed Measure instead of returning it.
 */
package constraint;

import measure.Measure;
import widgets.Widget;

/** Measures a widget into a Measure. */
public interface Measurer {

    void measure(Widget widget, Measure measure);
}
