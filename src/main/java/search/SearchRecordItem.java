/*
 * An immutable record of one search hit: page index, st, count, highlight rectangles, surrounding
 * text and match flags. The rectangle array is stored as passed in. toString leaves out
 * matchFlags.
 */
package search;

import android.graphics.RectF;

import java.util.Arrays;

public final class SearchRecordItem {
    public final int pageIndex;
    public final int st;
    public final String context;
    public final int count;
    public final int matchFlags;
    public final RectF[] rectFS;

    public SearchRecordItem(int pageIndex, int st, int count, RectF[] rectFS, String context, int matchFlags) {
        this.pageIndex = pageIndex;
        this.st = st;
        this.count = count;
        this.rectFS = rectFS;
        this.context = context;
        this.matchFlags = matchFlags;
    }

    @Override
    public final String toString() {
        return "SearchRecordItem{pageIndex=" + this.pageIndex + ", st=" + this.st + ", count=" + this.count + ", rectFS=" + Arrays.toString(this.rectFS) + ", context=" + this.context + '}';
    }
}
