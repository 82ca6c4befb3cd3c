package unnamed;

import android.app.Dialog;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Chrome client of the WebView in a sign-in popup dialog: a nested popup replaces the dialog's
 * content with a new WebView of the same settings, and a page closing its window dismisses the
 * dialog.
 */
public final class ChromeClientForDialog extends WebChromeClient {
    public final Dialog dialog;

    public ChromeClientForDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCloseWindow(WebView window) {
        dialog.dismiss();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
        if (message == null || !(message.obj instanceof WebView.WebViewTransport)) {
            return false;
        }
        WebView popup = new WebView(view.getContext());
        WebSettings from = view.getSettings();
        WebSettings settings = popup.getSettings();
        settings.setJavaScriptEnabled(from.getJavaScriptEnabled());
        settings.setDomStorageEnabled(from.getDomStorageEnabled());
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMixedContentMode(from.getMixedContentMode());
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        popup.setWebChromeClient(this);
        popup.setWebViewClient(new WebViewClient());
        dialog.setContentView(popup);
        ((WebView.WebViewTransport) message.obj).setWebView(popup);
        message.sendToTarget();
        return true;
    }
}
