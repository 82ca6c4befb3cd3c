package unnamed;

import android.content.Context;
import com.google.android.material.resources.MaterialAttributes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * The app's I/O, set, attribute and coroutine helpers in the call forms its files use; each hands
 * on to the Kotlin standard library, kotlinx.coroutines or Material.
 */
public final class RegexUtil {
    private RegexUtil() {
    }

    /** All the bytes left in the stream. */
    public static byte[] readBytes(InputStream stream) throws IOException {
        return ByteStreamsKt.readBytes(stream);
    }

    /** All the bytes left in the stream. */
    public static byte[] readAllBytes(InputStream stream) throws IOException {
        return ByteStreamsKt.readBytes(stream);
    }

    /** All the bytes left in the stream. */
    public static byte[] readAll(InputStream stream) throws IOException {
        return ByteStreamsKt.readBytes(stream);
    }

    /** The set of ids as collected. */
    public static IdSet buildSet(IdSet ids) {
        return ids;
    }

    /** The boolean theme attribute, or defaultValue when the theme doesn't set it. */
    public static boolean resolveBoolean(Context context, int attribute, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attribute, defaultValue);
    }

    /** Hands an uncaught coroutine exception to the context's handler, else the thread's. */
    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /** A read-only set of the items, in their order. */
    @SafeVarargs
    public static <T> Set<T> setOf(T... items) {
        return SetsKt.setOf(items);
    }

    public static <T> Set<T> setOfOne(T item) {
        return SetsKt.setOf(item);
    }
}
