package unnamed;

import android.util.Log;

/** Reports that the main-thread dispatcher cannot be made; Dispatchers.Main then stays unset. */
public final class CoroutinesLog {
    private CoroutinesLog() {
    }

    public static void warn(String message) {
        Log.w("kotlinx.coroutines", message);
    }
}
