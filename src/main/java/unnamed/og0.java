package unnamed;

import androidx.webkit.WebViewFeature;

/**
 * The app's WebView feature check under its short name; it hands on to AndroidX WebKit.
 */
public final class og0 {
    private og0() {
    }

    /** Whether the WebView in use supports this feature. */
    public static boolean b(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }
}
