package unnamed;

import kotlin.ResultKt;

/** Checks on the result a coroutine frame is resumed with. */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** Throws the exception of a failed result; any other value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
