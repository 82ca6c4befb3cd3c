/*
 * Handles long presses for the main activity, chosen by kind: 0 turns on pocket mode, 1 opens the
 * watch-history dialog, and any other value copies a video link to the clipboard and shows a
 * toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.galbelia.app.MainActivity;

public final class LinkCopyLongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final MainActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        // Returning true on every path consumes the long press, so no click follows it.
        switch (this.kind) {
            case 0:
                this.activity.enablePocketMode();
                break;
            case 1:
                this.activity.showWatchHistoryDialog();
                break;
            default:
                // The link comes from clipTitle if it starts with "http". Failing that, it comes
                // from the WebView's current URL under the same test, and then from
                // currentSource.url, which is taken without that test.
                String str = this.activity.clipTitle;
                boolean zStartsWith = StringExt.startsWith(str, "http", false);
                if (!zStartsWith) {
                    str = null;
                }
                if (str == null) {
                    WebView webView = this.activity.webView;
                    String url = webView != null ? webView.getUrl() : null;
                    if (url == null || !StringExt.startsWith(url, "http", false)) {
                        url = null;
                    }
                    if (url == null) {
                        HostRules clipEntry = activity.currentSource;
                        if (clipEntry != null) {
                            str = clipEntry.url;
                        }
                    } else {
                        str = url;
                    }
                }
                // With no link, nothing is copied and no toast shows; a null ClipboardManager
                // still shows the toast.
                if (str != null) {
                    ClipboardManager clipboardManager = this.activity.getSystemService(ClipboardManager.class);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("Video link", str));
                    }
                    Toast.makeText(this.activity, "Link copied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    public LinkCopyLongClickListener(MainActivity mainActivity, byte b) {
        this.kind = b;
        this.activity = mainActivity;
    }
}
