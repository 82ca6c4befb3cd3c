/*
 * When a dialog hosting a WebView is dismissed, stops loading and destroys that WebView, ignoring
 * any Throwable. It then clears MainActivity.dialog, but only if that field still refers to this
 * same dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.galbelia.app.MainActivity;

public final class WebViewDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog dialog;
    public final MainActivity activity;
    public final WebView wv;

    public WebViewDismissListener(ProfileChromeClient profileChromeClient, MainActivity mainActivity, Dialog dialog, WebView webView) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.wv = webView;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        WebView webView = this.wv;
        try {
            webView.stopLoading();
            webView.destroy();
        } catch (Throwable t) {
        }
        MainActivity mainActivity = this.activity;
        Dialog dialog = this.dialog;
        // The identity check keeps a newer dialog, already stored in the activity, from being
        // cleared by an older dialog's dismissal.
        if (mainActivity.dialog == dialog) {
            mainActivity.dialog = null;
        }
    }
}
