/*
 * Mutable public row and col, both starting at 0; a fresh point prints GridPoint{row=0, col=0}.
 */
package grid;

/**
 * A cell of the render grid: row and column.
 */
public final class GridPoint {
    public int row;
    public int col;

    @Override
    public String toString() {
        return "GridPoint{row=" + row + ", col=" + col + '}';
    }
}
