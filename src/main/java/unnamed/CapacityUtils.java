package unnamed;

import kotlin.collections.MapsKt;

/**
 * The app's collection helpers in the call forms its files use; each hands on to the Kotlin
 * standard library.
 */
public final class CapacityUtils {
    private CapacityUtils() {
    }

    /** The initial capacity of a hash map or set meant to hold expectedSize entries. */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
