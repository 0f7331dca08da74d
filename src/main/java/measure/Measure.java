/*
 * Plain mutable fields with no logic. The behavior and dimension fields carry the request; the
 * measured fields carry the answer written back.
 */
package measure;

import widgets.DimensionBehaviour;

/** What a measurer is asked for and what it answers. */
public class Measure {
    public DimensionBehaviour horizontalBehavior;
    public DimensionBehaviour verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    public boolean measuredNeedsSolverPass;
    public int measureStrategy;
}
