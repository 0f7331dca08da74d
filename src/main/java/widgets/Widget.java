/*
 * Holds one layout widget's sizing data: two dimension behaviours, two match-constraint defaults,
 * a ratio, baseline information, and a width and height with plain accessors.
 */
package widgets;

/** A widget of a constraint layout. */
public class Widget {
    /**
     * Two slots, both FIXED until changed.
     */
    public DimensionBehaviour[] listDimensionBehaviors = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public int[] resolvedMatchConstraintDefault = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int width;
    public int height;
    public int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }
}
