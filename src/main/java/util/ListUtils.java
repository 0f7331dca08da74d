package util;

import java.util.List;

public final class ListUtils {

    /** True when index addresses an element of list. */
    public static boolean isValidIndex(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size();
    }
}
