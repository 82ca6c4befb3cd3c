package unnamed;

import kotlin.ResultKt;

/**
 * Checks on the result a coroutine frame is resumed with. ResultChecks, the other name its files
 * call them under, extends this class.
 */
public class ResultUtils {
    protected ResultUtils() {
    }

    /** Throws the exception of a failed result; any other value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
