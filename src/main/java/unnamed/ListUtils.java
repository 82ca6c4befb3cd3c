package unnamed;

import java.util.List;

/**
 * The app's collection helpers under the name some of its files call them by; they are
 * CollectionUtils's, but for asList, which gives a read-only list (CollectionUtils.ofArray)
 * rather than a view of the array.
 */
public class ListUtils extends CollectionUtils {
    protected ListUtils() {
    }

    /** A read-only list of the items. */
    public static <T> List<T> asList(T[] items) {
        return ofArray(items);
    }
}
