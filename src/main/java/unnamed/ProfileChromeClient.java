/*
 * WebChromeClient that opens each popup window in a full-screen dialog held by the activity. The
 * dialog shows a new WebView set up for the stored profile name. If the profile is not "Default"
 * and multi-profile support is enabled, the view is assigned that profile and uses its cookie
 * manager. Otherwise the view uses the global cookie manager. At most one popup dialog is tracked:
 * opening a window dismisses the previous one, and closing a window dismisses the current one.
 */
package unnamed;

import android.app.Dialog;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.ProfileStore;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.WebViewFeatureInternal;

import com.galbelia.app.MainActivity;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileChromeClient extends WebChromeClient {
    public final MainActivity activity;
    public final String profile;

    public ProfileChromeClient(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.profile = str;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        Dialog dialog = this.activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean z, boolean z2, Message message) {
        Object obj;
        WebView.WebViewTransport webViewTransport;
        CookieManager cookieManager;
        // The new view has to be returned through the WebViewTransport carried in the message.
        // Without a transport, returning false reports that no window was created.
        if (message != null) {
            obj = message.obj;
        } else {
            obj = null;
        }
        if (!(obj instanceof WebView.WebViewTransport)) {
            webViewTransport = null;
        } else {
            webViewTransport = (WebView.WebViewTransport) obj;
        }
        if (webViewTransport == null) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        Dialog dialog = mainActivity.dialog;
        // Any existing popup is dismissed first, so activity.dialog refers only to the newest one.
        if (dialog != null) {
            dialog.dismiss();
        }
        WebView webView = new WebView(mainActivity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setImportantForAutofill(1);
        String str = this.profile;
        // Any failure while assigning the profile is swallowed, including the unsupported-feature
        // error. The window still opens in that case.
        if (!Intrinsics.areEqual(str, "Default") && FeatureFlags.isEnabled("MULTI_PROFILE")) {
            try {
                ProfileStore.getInstance().getOrCreateProfile(str);
                int initCode = WebViewInit.code;
                if (!WebViewFeatureInternal.MULTI_PROFILE.isSupported()) {
                    throw FeatureFlags.unsupportedError();
                }
                WebViewCompat.setProfile(webView, str);
            } catch (Throwable unused) {
            }
        }
        // The cookie manager is looked up separately. Any failure falls back to the global
        // CookieManager.
        if (!Intrinsics.areEqual(str, "Default") && FeatureFlags.isEnabled("MULTI_PROFILE")) {
            Object obj2;
            try {
                obj2 = ProfileStore.getInstance().getOrCreateProfile(str).getCookieManager();
            } catch (Throwable th) {
                obj2 = new Result.Failure(th);
            }
            cookieManager = (CookieManager) (obj2 instanceof Result.Failure ? CookieManager.getInstance() : obj2);
        } else {
            cookieManager = CookieManager.getInstance();
        }
        // Cookies are accepted, including third-party cookies for this view.
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File and content URLs are blocked. Mixed content mode 1 is MIXED_CONTENT_NEVER_ALLOW, so
        // HTTP subresources are not loaded into HTTPS pages.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMixedContentMode(1);
        // Multiple windows stay enabled, so the popup can open further windows through its own
        // chrome client.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (FeatureFlags.isEnabled("WEB_AUTHENTICATION")) {
            try {
                // If web authentication support can't be set, the error is ignored and setup
                // continues.
                WebSettingsCompat.setWebAuthenticationSupport(webView.getSettings(), WebSettingsCompat.WEB_AUTHENTICATION_SUPPORT_FOR_APP);
            } catch (Throwable unused2) {
            }
        }
        Dialog dialog2 = new Dialog(mainActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog2.setContentView(webView);
        // The dismiss listener receives this client, the activity, the dialog and the view, so it
        // can tie teardown to the popup.
        dialog2.setOnDismissListener(new WebViewDismissListener(this, mainActivity, dialog2, webView));
        webView.setWebChromeClient(new ChromeClientForDialog(dialog2));
        webView.setWebViewClient(new WebViewClientForProfile(mainActivity, str));
        // The dialog is stored before it is shown, so onCloseWindow can find and dismiss it.
        mainActivity.dialog = dialog2;
        dialog2.show();
        // The new view reaches the opener only when the message is sent, after the dialog is
        // already visible.
        webViewTransport.setWebView(webView);
        message.sendToTarget();
        return true;
    }
}
