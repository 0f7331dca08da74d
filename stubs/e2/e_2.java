package e2;

/**
 * Stands in for a library internal: Material's KeylineState.Keyline under its shrunk name; b its
 * offset along the carousel, c its mask (0 shown, 1 hidden).
 */
public class e_2 {
    public float b;
    public float c;
}
