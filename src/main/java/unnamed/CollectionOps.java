package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The app's collection helpers in the call forms its files use; each hands on to the Kotlin
 * standard library.
 */
public final class CollectionOps {
    private CollectionOps() {
    }

    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T first(Iterable<? extends T> items) {
        return CollectionsKt.first(items);
    }
}
