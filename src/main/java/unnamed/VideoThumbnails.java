/*
 * Takes one video frame scaled to fit a square box of 180 or 384 pixels, at 0, 0.8 or 1 second.
 * Option 2 is OPTION_CLOSEST_SYNC, which picks the sync frame nearest the requested time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public abstract class VideoThumbnails {
    public static Bitmap getSmallFrameAt800ms(MediaMetadataRetriever mediaMetadataRetriever) {
        // Times are in microseconds, so 800000 is 0.8 s and 1000000 is 1 s.
        return mediaMetadataRetriever.getScaledFrameAtTime(800000L, 2, 180, 180);
    }

    public static Bitmap getSmallFrameAtStart(MediaMetadataRetriever mediaMetadataRetriever) {
        return mediaMetadataRetriever.getScaledFrameAtTime(0L, 2, 180, 180);
    }

    public static Bitmap getLargeFrameAt1s(MediaMetadataRetriever mediaMetadataRetriever) {
        return mediaMetadataRetriever.getScaledFrameAtTime(1000000L, 2, 384, 384);
    }

    public static Bitmap getLargeFrameAtStart(MediaMetadataRetriever mediaMetadataRetriever) {
        return mediaMetadataRetriever.getScaledFrameAtTime(0L, 2, 384, 384);
    }
}
