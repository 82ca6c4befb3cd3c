package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the thumbnail files of a cache folder: regular files, not the .tmp files still being
 * written.
 */
public final class CacheFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isFile() && !file.getName().endsWith(".tmp");
    }
}
