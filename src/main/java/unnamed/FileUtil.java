package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * The app's file helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Copies source over target (replacing it). */
    public static void copyTo(File source, File target) {
        FilesKt.copyTo(source, target, true, 8192);
    }
}
