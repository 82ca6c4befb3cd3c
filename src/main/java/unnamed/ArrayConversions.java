package unnamed;

import java.util.Collection;

import kotlin.collections.ArraysKt;

/**
 * The app's collection helpers in the call forms its files use; each hands on to the Kotlin
 * standard library.
 */
public final class ArrayConversions {
    private ArrayConversions() {
    }

    /** Adds the items to destination and returns it. */
    public static <T, C extends Collection<? super T>> C toCollection(T[] items, C destination) {
        return ArraysKt.toCollection(items, destination);
    }
}
