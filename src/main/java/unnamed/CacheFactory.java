package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import kotlin.jvm.functions.Function0;

/**
 * Makes ImageLoader's lazily created objects, chosen by kind: 0 the main-thread handler that
 * delivers images, 1 the avatar/image bitmap cache (an eighth of the heap), 2 the thumbnail
 * bitmap cache (a sixteenth of the heap). The caches are sized in bytes.
 */
public final class CacheFactory implements Function0<Object> {
    public final byte kind;

    public CacheFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new Handler(Looper.getMainLooper());
            case 1:
                return bitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));
            default:
                return bitmapCache((int) (Runtime.getRuntime().maxMemory() / 16));
        }
    }

    private static LruCache<String, Bitmap> bitmapCache(int maxBytes) {
        return new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }
}
