package androidx.appcompat.widget.standin;

/**
 * Stands in for a library internal: a row-click callback with the row's position
 * (onPageSelected), as the outline and search-result lists call it.
 */
public interface RowClickListener {
    void onPageScrolled(int position);

    void onPageSelected(int position);
}
