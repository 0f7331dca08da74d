/*
 * Immutable width and height; toString joins them with an x, e.g. 612.0x792.0 for a 612 by 792
 * size.
 */
package geometry;

/**
 * A page size in view pixels after fitting.
 */
public final class FloatSize {
    public final float width;
    public final float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
