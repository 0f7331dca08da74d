/*
 * Presents the groups of one Matcher as a read-only list.
 */
package matching;

import java.util.AbstractList;
import java.util.regex.Matcher;

import app.popup.ItemHelper;

/** The groups of one match (a kind 24 ItemHelper); a group that did not take part is null. */
public class MatchGroupList extends AbstractList<String> {
    public final ItemHelper match;

    public MatchGroupList(ItemHelper match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        // match.secondary must hold a Matcher; it is cast again on every call.
        return ((Matcher) match.secondary).group(index);
    }

    @Override
    public int size() {
        // Group 0 is the whole match, hence the +1: pattern (a)(b) gives size 3.
        return ((Matcher) match.secondary).groupCount() + 1;
    }
}
