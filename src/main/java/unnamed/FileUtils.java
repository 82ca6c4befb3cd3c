package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * The app's file helpers in the call forms its files use; each hands on to the Kotlin standard
 * library. The other names its files call them under (FileUtil, FileMover) extend this class.
 */
public class FileUtils {
    protected FileUtils() {
    }

    /** Copies source over target (replacing it). */
    public static void copy(File source, File target) {
        FilesKt.copyTo(source, target, true, 8192);
    }

    /** copy under the other names its callers use. */
    public static void copyTo(File source, File target) {
        copy(source, target);
    }

    public static void move(File source, File target) {
        copy(source, target);
    }
}
