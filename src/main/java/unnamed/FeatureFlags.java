package unnamed;

import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

/**
 * The app's WebView feature helpers in the call forms its files use; each hands on to AndroidX
 * WebKit.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** Whether the WebView in use supports this feature. */
    public static boolean isSupported(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }

    /** Whether the WebView in use supports this feature. */
    public static boolean isEnabled(String feature) {
        return isSupported(feature);
    }

    /** The error thrown when the WebView in use lacks a feature. */
    public static UnsupportedOperationException unsupported() {
        return WebViewFeatureInternal.getUnsupportedOperationException();
    }

    /** The error thrown when the WebView in use lacks a feature. */
    public static UnsupportedOperationException unsupportedError() {
        return unsupported();
    }
}
