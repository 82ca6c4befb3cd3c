package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's handler helper under its short name; it hands on to the Android Handler.
 */
public final class tp {
    private tp() {
    }

    /** A handler on looper whose messages are not held back by sync barriers. */
    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
