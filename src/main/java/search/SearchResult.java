/*
 * Holds a start and end index, with a matches list that stays null until assigned.
 */
package search;

import java.util.ArrayList;

public final class SearchResult {
    public final int endIndex;
    public ArrayList matches;
    public final int startIndex;

    public SearchResult(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
