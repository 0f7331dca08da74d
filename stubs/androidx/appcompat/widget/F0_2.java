package androidx.appcompat.widget;

/**
 * Stands in for a library internal under its shrunk name: a row-click callback with the row's
 * position (onPageSelected), as the outline and search-result lists call it.
 */
public interface F0_2 {
    void onPageScrolled(int position);

    void onPageSelected(int position);
}
