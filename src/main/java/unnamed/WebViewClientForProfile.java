package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbelia.app.MainActivity;

/**
 * Client of a sign-in popup WebView on a named profile: pages load in the popup itself, and the
 * profile's cookies are written to disk after each page, so a session set there is kept.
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
    }
}
