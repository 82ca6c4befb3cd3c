package unnamed;

import android.util.Log;

/** Reports that the main-thread dispatcher cannot be made; Dispatchers.Main then stays unset. */
public final class cg {
    private cg() {
    }

    public static void e(String message) {
        Log.w("kotlinx.coroutines", message);
    }
}
