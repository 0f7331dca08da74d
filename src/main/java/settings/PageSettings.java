/*
 * mode and page are mutable and start at 0 until assigned; kind is fixed at construction.
 */
package settings;

/**
 * The viewer's reading settings of the open document: mode (1 single page, 2 continuous pages) and
 * the page to start on.
 */
public final class PageSettings {
    public final int kind;
    public int mode;
    public int page;

    public PageSettings(int kind) {
        this.kind = kind;
    }
}
