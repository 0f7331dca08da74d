/*
 * Holds a page index and a block of its render grid, from a top-left to a bottom-right grid point,
 * together with the total grid size of that page.
 */
package pdfview;

import grid.GridPoint;

public final class RenderRange {
    /**
     * 要渲染的页面
     */
    public int page;
    /**
     * 总网格大小
     */
    public GridPoint gridSize;
    /**
     * 左上
     */
    public GridPoint leftTop;
    /**
     * 右下
     */
    public GridPoint rightBottom;

    @Override
    public String toString() {
        return "RenderRange{" +
                "page=" + page +
                ", gridSize=" + gridSize +
                ", leftTop=" + leftTop +
                ", rightBottom=" + rightBottom +
                '}';
    }
}
