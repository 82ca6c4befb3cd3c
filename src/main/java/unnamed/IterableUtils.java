package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * The app's collection helpers in the call forms its files use; each hands on to the Kotlin
 * standard library.
 */
public final class IterableUtils {
    private IterableUtils() {
    }

    /** The size of a collection, else 10. */
    public static int sizeHint(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
