package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The app's collection helpers in the call forms its files use; each hands on to the Kotlin
 * standard library. The other names its files call them under (CollectionHelpers, CollectionOps,
 * ListUtils, IterableUtils, ListFactory) extend this class.
 */
public class CollectionUtils {
    protected CollectionUtils() {
    }

    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T first(Iterable<? extends T> items) {
        return CollectionsKt.first(items);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static <T> T single(List<? extends T> list) {
        return CollectionsKt.single(list);
    }

    public static <T> T single(Iterable<? extends T> items) {
        return CollectionsKt.single(items);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> distinct(Iterable<? extends T> items) {
        return CollectionsKt.distinct(items);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /**
     * The items joined by separator, each through transform when given (no prefix, postfix or
     * limit); mask is the call's default-argument mask.
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator,
            Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", transform);
    }

    /** All items but the first. */
    public static <T> List<T> remaining(Iterable<? extends T> items) {
        return CollectionsKt.drop(items, 1);
    }

    /** The languages as a set, in their order. */
    public static <T> Set<T> toLanguageList(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    /** A list view of the array. */
    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    /** A read-only list of the items. */
    public static <T> List<T> ofArray(T[] items) {
        return CollectionsKt.listOf(items);
    }

    /** The size of a collection, else 10. */
    public static int sizeOrDefault(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    /** sizeOrDefault under the other name its callers use. */
    public static int sizeHint(Iterable<?> items) {
        return sizeOrDefault(items);
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
