package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap on its ImageView on the main thread, unless the view has meanwhile been
 * given another image (its tag no longer equals key). As on a cache hit in ImageLoader, the
 * placeholder's tint and padding are removed.
 */
public final class ImageApplyTask implements Runnable {
    public final ImageView target;
    public final String key;
    public final Bitmap bitmap;
    public final byte kind;

    public ImageApplyTask(ImageView target, String key, Bitmap bitmap, byte kind) {
        this.target = target;
        this.key = key;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!java.util.Objects.equals(target.getTag(), key)) {
            return;
        }
        target.setImageTintList(null);
        target.setPadding(0, 0, 0, 0);
        target.setImageBitmap(bitmap);
    }
}
