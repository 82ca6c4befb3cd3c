package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The app's collection helpers in the call forms its files use; each hands on to the Kotlin
 * standard library.
 */
public final class ListFactory {
    private ListFactory() {
    }

    /** A read-only list of the items. */
    public static <T> List<T> ofArray(T[] items) {
        return CollectionsKt.listOf(items);
    }
}
