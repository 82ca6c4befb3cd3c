package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The app's collection helper under its short name; it hands on to the Kotlin standard library.
 */
public final class qc {
    private qc() {
    }

    /** Removes every item the predicate matches; true when any was removed. */
    public static <T> boolean M(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
