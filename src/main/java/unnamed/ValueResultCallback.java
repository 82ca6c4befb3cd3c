/*
 * Runs when a WebView script evaluation finishes. It marks the cached page under key as evaluated
 * when one is present, then injects config into the target view, passing pageActive and its
 * negation.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.galbelia.app.MainActivity;

public final class ValueResultCallback implements ValueCallback {
    public final MainActivity activity;
    public final String key;
    public final PooledWebView target;
    public final boolean pageActive;

    public ValueResultCallback(MainActivity activity, String key, PooledWebView target, boolean pageActive) {
        this.activity = activity;
        this.key = key;
        this.target = target;
        this.pageActive = pageActive;
    }


    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        MainActivity activity = this.activity;
        CachedPage page = (CachedPage) activity.cacheEntries.get(this.key);
        // A missing entry only skips the flag; the config injection still runs.
        if (page != null) {
            page.evaluated = true;
        }
        boolean pageActive = this.pageActive;
        activity.injectConfig(this.target, pageActive, !pageActive);
    }
}
