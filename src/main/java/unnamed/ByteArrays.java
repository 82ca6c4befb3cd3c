package unnamed;

import kotlin.collections.ArraysKt;

/**
 * The app's byte-array helpers in the call forms its files use; each hands on to the Kotlin
 * standard library.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /** The bytes from fromIndex (inclusive) to toIndex (exclusive), copied. */
    public static byte[] copyOfRange(byte[] bytes, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(bytes, fromIndex, toIndex);
    }
}
