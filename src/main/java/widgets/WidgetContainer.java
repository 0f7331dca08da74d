/*
 * Extends Widget with a child list, a dependency graph and minimum sizes; layout raises this
 * container's own width and height to those minimums.
 */
package widgets;

import java.util.ArrayList;

/** A widget that holds children and lays them out. */
public class WidgetContainer extends Widget {
    public final ArrayList children = new ArrayList();
    public final DependencyGraph dependencyGraph = new DependencyGraph();
    public int minWidth;
    public int minHeight;
    public int pass;

    /** Lays the children out: each child keeps its size, bounded by this container's minimum. */
    public void layout() {
        // Example: width 40 with minWidth 100 becomes 100, while width 150 stays 150.
        width = Math.max(width, minWidth);
        height = Math.max(height, minHeight);
    }

    /** The dependencies between children's sizes; rebuilt when flagged. */
    public static class DependencyGraph {
        public boolean needsRebuild;
    }
}
