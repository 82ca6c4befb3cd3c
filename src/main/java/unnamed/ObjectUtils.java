package unnamed;

import com.google.android.gms.common.internal.Objects;

/**
 * The app's equality helpers in the call forms its files use; each hands on to Play services'
 * Objects.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equal(first, second);
    }
}
