package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first by last-modified time, so the first ones are those to delete.
 */
public final class FileOrderComparator implements Comparator<File> {
    public final byte kind;

    public FileOrderComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
