package unnamed;

import kotlin.ResultKt;

/**
 * The app's Result helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the failure's exception when result is a failed Result. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
