package unnamed;

import androidx.work.Logger;

public abstract class WorkForegroundTags {
    public static final int foregroundFlags;

    static {
        foregroundFlags = 0;
        // Logger.tagWithPrefix runs with this tag once at class load, and its result is discarded.
        Logger.tagWithPrefix("WorkForegroundRunnable");
    }
}
