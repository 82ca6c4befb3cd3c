package unnamed;

public abstract class WorkForegroundTags {
    public static final int foregroundFlags;

    static {
        foregroundFlags = 0;
        // su.d runs with this tag once at class load, and its result is discarded.
        su.d("WorkForegroundRunnable");
    }
}
