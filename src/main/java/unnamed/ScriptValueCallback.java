/*
 * Receives a script's result and may pause the pooled web view's playback, depending on the
 * activity's sync, audio and screen state.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.galbelia.app.MainActivity;

// Result callback for a script evaluation; the returned value itself is not used.
public final class ScriptValueCallback implements ValueCallback {
   public final MainActivity activity;
   public final PooledWebView webView;

   public ScriptValueCallback(MainActivity activity, PooledWebView webView) {
      this.activity = activity;
      this.webView = webView;
   }

   @Override
   public final void onReceiveValue(Object value) {
      String result = (String) value;
      MainActivity activity = this.activity;
      // With auto sync on and audio-only mode off, playback pauses unless the screen is inactive
      // and caching is allowed. An active screen always pauses, and an inactive screen pauses only
      // when caching is not allowed.
      if (activity.isAutoSyncOn && !activity.audioOnlyMode && (!activity.isScreenInactive() || !activity.isCacheAllowed())) {
         webView.pausePlayback();
      }
   }
}
