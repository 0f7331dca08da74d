/*
 * Static helpers only; the private constructor stops instances.
 */
package mode;

/**
 * Scan modes and their saved index: modesFor(2) lists the two modes {1, 2} (single page, continuous
 * pages), toIndex gives a mode's position in that list.
 */
public final class ModeUtils {
    private ModeUtils() {
    }

    /**
     * Gives 1 up to count in order; count 0 gives an empty array.
     */
    public static int[] modesFor(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }

    /**
     * A mode not in the list falls back to index 0, so toIndex(2) is 1 and toIndex(7) is 0.
     */
    public static int toIndex(int mode) {
        int[] modes = modesFor(2);
        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == mode) {
                return i;
            }
        }
        return 0;
    }
}
