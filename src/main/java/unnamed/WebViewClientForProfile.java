package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbelia.app.MainActivity;

/**
 * Client of a WebView on a named profile (a feed page of the pool, or a sign-in popup): pages load
 * in the view itself, and the profile's cookies are written to disk after each page, so a session
 * set there is kept. A feed page gets its hooks and config again once its document has loaded,
 * since a script evaluated before the load does not outlive it.
 */
public final class WebViewClientForProfile extends WebViewClient {
    public final MainActivity activity;
    public final String profile;

    public WebViewClientForProfile(MainActivity activity, String profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AccountManager.flushCookies(profile);
        for (CachedPage page : activity.cacheEntries.values()) {
            if (page.webView == view) {
                view.evaluateJavascript("1", new ValueResultCallback(activity, page.key, page.webView, page.active));
                return;
            }
        }
    }
}
