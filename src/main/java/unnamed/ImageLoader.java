/*
 * Puts remote thumbnails into ImageViews and produces local video thumbnails. loadImage snapshots
 * each view's original padding and rejects blank or unlisted URLs with a placeholder. It then
 * serves a bitmap from the in-memory bitmapCache when present; otherwise it shows the placeholder
 * and queues a BackgroundTask on the two-thread loadExecutor. The placeholder path restores the
 * padding that a shown bitmap zeroes. extractVideoThumbnail saves one frame of a local video as a
 * JPEG under the app's files directory, and trimOldFiles caps that directory under diskLock. The
 * remaining helpers downsample decodes and crop bitmaps to circles.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.util.LruCache;
import java.util.function.Supplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;

public abstract class ImageLoader {

    /**
     * Two worker threads, so at most two background loads run at once and later tasks wait in the
     * executor's queue.
     */
    public static final ExecutorService loadExecutor =
            Executors.newFixedThreadPool(2);
    public static final Lazy bytesCache =
            LazyKt.lazy(new CacheFactory((byte) 0));
    public static final Lazy bitmapCache =
            LazyKt.lazy(new CacheFactory((byte) 1));
    public static final Lazy metaCache =
            LazyKt.lazy(new CacheFactory((byte) 2));
    /**
     * Original padding of each view, recorded once per view by loadImage. Weak keys let a view be
     * garbage-collected while it is still mapped.
     */
    public static final WeakHashMap<View, int[]> paddingByView = new WeakHashMap<>();
    public static volatile String lastSource;
    /**
     * Held while listing and deleting thumbnail files, so concurrent trims do not act on the same
     * listing.
     */
    public static final Object diskLock = new Object();
    /**
     * Host suffixes checked by isTrustedCdnUrl; each entry matches itself and any subdomain of it.
     */
    public static final List<String> trustedCdnHosts = CollectionUtils.listOf(new String[]{
            "googleusercontent.com",
            "ggpht.com",
            "ytimg.com",
            "cdninstagram.com",
            "fbcdn.net",
            "tiktokcdn.com",
            "tiktokcdn-us.com",
            "tiktokcdn-eu.com",
            "ibytedtos.com",
            "muscdn.com"
    });

    /**
     * Resets the view to the drawable with a tint. placeholderTint is unboxed by
     * ColorStateList.valueOf, so it must be non-null. Padding is restored only if loadImage has
     * already recorded a snapshot for this view.
     */
    public static void showPlaceholder(ImageView imageView, int placeholderDrawable, Integer placeholderTint, boolean clearTag) {
        // loadImage passes true only when the URL is rejected, so the view drops its URL tag. The
        // cache-miss path passes false and keeps the tag it just set.
        if (clearTag) {
            imageView.setTag(null);
        }
        int[] paddingSnapshot = paddingByView.get(imageView);
        if (paddingSnapshot != null) {
            imageView.setPadding(
                    paddingSnapshot[0],
                    paddingSnapshot[1],
                    paddingSnapshot[2],
                    paddingSnapshot[3]
            );
        }
        imageView.setImageResource(placeholderDrawable);
        imageView.setImageTintList(ColorStateList.valueOf(placeholderTint));
    }

    /**
     * Doubles inSampleSize while both half-dimensions divided by it are still at least
     * requestedSize, so each full dimension stays at or above about requestedSize after sampling.
     * For 4000x3000 and 500, the halves are 2000 and 1500. Step 1 passes and step 2 (1000, 750)
     * passes. Step 4 gives 500 and 375, and 375 < 500 ends the loop with 4, about 1000x750. A
     * non-positive input yields 1, meaning no subsampling.
     */
    public static int calculateInSampleSize(int width, int height, int requestedSize) {
        if (width <= 0 || height <= 0 || requestedSize <= 0) {
            return 1;
        }
        int inSampleSize = 1;
        int halfHeight = height / 2;
        for (int halfWidth = width / 2; halfWidth / inSampleSize >= requestedSize && halfHeight / inSampleSize >= requestedSize; inSampleSize <<= 1) {
        }
        return inSampleSize;
    }

    /**
     * Decodes twice: first with inJustDecodeBounds to read the size without allocating pixels,
     * then with the computed inSampleSize. If the bounds cannot be read it falls back to a plain
     * full-size decode, which returns null when the bytes are not an image.
     */
    public static Bitmap decodeSampledBytes(int requestedSize, byte[] bytes) {
        Bitmap decoded;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize =
                    calculateInSampleSize(bounds.outWidth, bounds.outHeight, requestedSize);
            decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } else {
            decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return decoded;
    }

    /**
     * Same two-pass scheme as decodeSampledBytes, reading from the file path instead of a byte
     * array.
     */
    public static Bitmap decodeSampledFile(File file, int requestedSize) {
        String path = file.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize =
                    calculateInSampleSize(bounds.outWidth, bounds.outHeight, requestedSize);
            return BitmapFactory.decodeFile(path, options);
        }
        return BitmapFactory.decodeFile(path);
    }

    public static boolean isTrustedCdnUrl(String url) {
        Object lookupResult;
        String shiftedArg = StringUtils.trim(url).toString();
        if (!StringExt.startsWith(shiftedArg, "https://", true)) {
            return false;
        }
        try {
            String host = new URL(shiftedArg).getHost();
            lookupResult = host != null ? host.toLowerCase(Locale.ROOT) : null;
            if (lookupResult == null) {
                lookupResult = "";
            }
        } catch (Throwable th) {
            lookupResult = new Result.Failure(th);
        }
        if (lookupResult instanceof Result.Failure) {
            lookupResult = "";
        }
        String host2 = (String) lookupResult;
        if (host2.length() == 0) {
            return false;
        }
        for (String trustedHost : trustedCdnHosts) {
            if (host2.equals(trustedHost) || StringExt.endsWith(host2, "." + trustedHost, false)) {
                return true;
            }
        }
        return false;
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int placeholderDrawable, Integer placeholderTint, String mediaSrc, Supplier mediaClickCallback) {
        WeakHashMap<View, int[]> weakHashMap = paddingByView;
        // Takes the snapshot only the first time a view is seen, so the original padding survives
        // later loads that set it to zero.
        if (!weakHashMap.containsKey(imageView)) {
            weakHashMap.put(
                    imageView,

                    new int[]{imageView.getPaddingLeft(), imageView.getPaddingTop(), imageView.getPaddingRight(), imageView.getPaddingBottom()}
            );
        }
        if (imageUrl == null || StringUtils.isBlank(imageUrl) || !isTrustedCdnUrl(imageUrl)) {
            showPlaceholder(imageView, placeholderDrawable, placeholderTint, true);
            return;
        }
        // The tag is set before the cache lookup, so a view showing a cached or pending image
        // carries the URL it currently wants.
        imageView.setTag(imageUrl);
        // On a memory hit the bitmap is shown at once with tint and padding cleared, and no
        // background work is queued.
        Bitmap bitmap = (Bitmap) ((LruCache) bitmapCache.getValue()).get(imageUrl);
        if (bitmap != null) {
            imageView.setImageTintList(null);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setImageBitmap(bitmap);
            return;
        }
        showPlaceholder(imageView, placeholderDrawable, placeholderTint, false);
        // The supplier is asked for a media source only when none was passed and the image is not
        // cached. The result, possibly null, goes to the background task together with the
        // application context.
        if (mediaSrc == null) {
            mediaSrc = mediaClickCallback == null ? null : (String) mediaClickCallback.get();
        }
        Context context2 = context.getApplicationContext();
        loadExecutor.execute(new BackgroundTask(context2, imageUrl, mediaSrc, imageView, (byte) 0));
    }

    /**
     * Lists files accepted by CacheFileFilter and, when there are more than maxFiles, sorts them
     * with FileOrderComparator and deletes the first (count - maxFiles). For 103 files and a cap
     * of 100, the first 3 in that order go. A null listing (missing or unreadable dir) does
     * nothing, and failed deletes are ignored, so the count can stay above the cap.
     */
    public static void trimOldFiles(File dir, int maxFiles) {
        File[] files;
        synchronized (diskLock) {
            File[] listFiles = dir.listFiles(new CacheFileFilter());
            if (listFiles != null) {
                if (listFiles.length <= maxFiles) {
                    return;
                }
                if (listFiles.length > 1) {
                    FileOrderComparator comparator = new FileOrderComparator((byte) 1);
                    files = listFiles;
                    if (files.length > 1) {
                        Arrays.sort(files, comparator);
                    }
                } else {
                    files = listFiles;
                }
                int excess = listFiles.length - maxFiles;
                for (int i = 0; i < excess; i++) {
                    try {
                        files[i].delete();
                    } catch (Throwable unused) {
                    }
                }
            }
        }
    }

    /**
     * Returns a JPEG path for a frame of localVideoFile, or null when the file is missing or under
     * 32000 bytes, no frame can be read, or writing fails. The name comes from a shortened hash of
     * cacheKey, so the same key maps to the same file on every call.
     */
    public static String extractVideoThumbnail(Context context, final File localVideoFile, String cacheKey) {
        String result = null;
        if (localVideoFile.exists() && localVideoFile.length() >= 32000) {
            String cacheKey2 = StringUtils.truncate(20, ClipRepository.hashKey(cacheKey));
            final File thumbDir = new File(context.getApplicationContext().getFilesDir(), "history_thumbs");
            thumbDir.mkdirs();
            final File thumbFile = new File(thumbDir, Combine.join("h_", cacheKey2, ".jpg"));
            // An existing thumbnail over 512 bytes is reused without decoding; only its
            // modification time is refreshed.
            if (thumbFile.exists() && thumbFile.length() > 512) {
                try {
                    thumbFile.setLastModified(System.currentTimeMillis());
                } catch (Throwable unused) {
                }
                return thumbFile.getAbsolutePath();
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frame;
            try {
                retriever.setDataSource(localVideoFile.getAbsolutePath());
                // On API 27 and above the frame comes from the VideoThumbnails helpers. Below that
                // it is read at 800000 microseconds (0.8 s) with option 2,
                // MediaMetadataRetriever.OPTION_CLOSEST_SYNC, falling back to the frame at time 0.
                if (Build.VERSION.SDK_INT >= 27) {
                    frame = VideoThumbnails.getSmallFrameAt800ms(retriever);
                    if (frame == null) {
                        frame = VideoThumbnails.getSmallFrameAtStart(retriever);
                    }
                } else {
                    frame = retriever.getFrameAtTime(800000, 2);
                    if (frame == null) {
                        frame = retriever.getFrameAtTime(0);
                    }
                }
            } catch (Throwable unused2) {
                // Any failure while opening the file or reading a frame is treated the same as
                // getting no frame.
                frame = null;
            }
            if (frame == null) {
                if (frame != null) {
                    try {
                        frame.recycle();
                    } catch (Throwable unused3) {
                    }
                }
                try {
                    retriever.release();
                } catch (Throwable unused4) {
                }
                return null;
            }
            try {
                // The JPEG (quality 78) is written fully to a .tmp file before it takes the final
                // name. The old target is deleted first, since renameTo can fail when the
                // destination exists, and FileMover.move is used if renaming still fails.
                final File tempFile = new File(thumbDir, thumbFile.getName() + ".tmp");
                try (FileOutputStream output = new FileOutputStream(tempFile)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 78, output);
                }
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
                // Fall back to copying when the rename fails
                if (!tempFile.renameTo(thumbFile)) {
                    FileMover.move(tempFile, thumbFile);
                    tempFile.delete();
                }
                // Caps history_thumbs at 100 files after each new thumbnail. result is set only
                // after every step succeeds, so any exception leaves null.
                trimOldFiles(thumbDir, 100);
                result = thumbFile.getAbsolutePath();
            } catch (Throwable unused5) {
            }
            // Once a frame exists, it and the retriever are released whether the write succeeded
            // or not.
            try {
                frame.recycle();
            } catch (Throwable unused6) {
            }
            try {
                retriever.release();
            } catch (Throwable unused7) {
            }
        }
        return result;
    }

    /**
     * Crops a bitmap to a circle whose diameter is the shorter side clamped to 32..128. The shader
     * scales the shorter side to that diameter and centres the longer one. For 400x300: s = 300,
     * target = 128, scale ≈ 0.427, scaled width ≈ 170.7, dx ≈ -21.3, dy = 0, so the middle of the
     * width is kept.
     */
    public static Bitmap toCircleBitmap(Bitmap source) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        int target =
                RangeUtils.clamp(Math.min(source.getWidth(), source.getHeight()), 32, 128);
        Bitmap output = Bitmap.createBitmap(target, target, config);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float s = Math.min(source.getWidth(), source.getHeight());
        // Keeps the division below from using a zero size.
        if (s < 1.0f) {
            s = 1.0f;
        }
        float scale2 = target / s;
        float dx = (target - (source.getWidth() * scale2)) * 0.5f;
        float dy = (target - (source.getHeight() * scale2)) * 0.5f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale2, scale2);
        matrix.postTranslate(dx, dy);
        shader.setLocalMatrix(matrix);
        // Flag value 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, smoothing the circle edge
        // and the scaled pixels.
        Paint paint = new Paint(3);
        paint.setShader(shader);
        float f = target / 2.0f;
        canvas.drawCircle(f, f, f, paint);
        return output;
    }

}
