/*
 * Turns a drop event into a ContentInfoCompat payload and hands it to the target view's content
 * receiver. The text variant first moves the cursor to the drop point inside a batch edit.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.ContentInfoCompat;

// Hands dropped clip data to the view as received content
public abstract class DragDropHelper {

    public static boolean dropIntoTextView(DragEvent dragEvent, TextView textView, Activity activity) {
        // Grants the activity access to content URIs carried in the drag's clip data.
        activity.requestDragAndDropPermissions(dragEvent);
        // Character offset under the drop point, where the content will be inserted.
        int offset = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        textView.beginBatchEdit();
        try {
            // The cast requires the view to hold Spannable text, as editable views do.
            Selection.setSelection((Spannable) textView.getText(), offset);
            ClipData clipData = dragEvent.getClipData();

            ContentInfoCompat.Builder builder;
            // Source 3 is ContentInfo.SOURCE_DRAG_AND_DROP. ContentInfoCompat.Builder uses the platform
            // builder on API 31 and up.
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new ContentInfoCompat.Builder(clipData, 3);
            } else {
                builder = new ContentInfoCompat.Builder(clipData, 3);
            }

            ViewTags.receiveContent(textView, builder.build());
            textView.endBatchEdit();
            return true;
        } catch (Throwable th) {
            // Ends the batch edit on failure too, keeping begin and end paired, then rethrows.
            textView.endBatchEdit();
            throw th;
        }
    }

    public static boolean dropIntoView(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();

        ContentInfoCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoCompat.Builder(clipData, 3);
        } else {
            builder = new ContentInfoCompat.Builder(clipData, 3);
        }

        ViewTags.receiveContent(view, builder.build());
        // Reports the drop as handled whatever the receiver did with the content.
        return true;
    }
}
