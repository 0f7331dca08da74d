package util;

/**
 * How pages are fitted into the view: to its width, its height, or both.
 */
public enum PageFitPolicy {
    WIDTH, HEIGHT, BOTH
}
