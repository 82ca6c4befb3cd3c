/*
 * Runnable that applies a message from a ShortsJsBridge to its MainActivity, chosen by the type
 * byte. Type 0 parses the message as JSON and applies it; any other type loads a feed that
 * excludes the message value. Both paths act only while the bridge's videoId still equals the
 * activity's currentPageKey and the activity is neither finishing nor destroyed.
 */
package unnamed;

import com.galbelia.app.MainActivity;

import org.json.JSONObject;

public final class JsBridgeTask implements Runnable {
    public final byte type;
    public final MainActivity.ShortsJsBridge bridge;
    public final MainActivity activity;
    public final String message;

    public JsBridgeTask(MainActivity.ShortsJsBridge shortsJsBridge, MainActivity mainActivity, String str, byte type) {
        this.type = type;
        this.bridge = shortsJsBridge;
        this.activity = mainActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MainActivity.ShortsJsBridge shortsJsBridge = this.bridge;
                MainActivity mainActivity = this.activity;
                String str = this.message;
                // Type 0 also does nothing while a refresh is running or an activePlatform is set.
                if (!EqualityUtils.areEqual(shortsJsBridge.videoId, mainActivity.currentPageKey) || mainActivity.isRefreshing || mainActivity.activePlatform != null || mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                try {
                    mainActivity.applyBridgeJson(new JSONObject(str));
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                MainActivity.ShortsJsBridge shortsJsBridge2 = this.bridge;
                MainActivity mainActivity2 = this.activity;
                String str2 = this.message;
                if (EqualityUtils.areEqual(shortsJsBridge2.videoId, mainActivity2.currentPageKey) && !mainActivity2.isFinishing() && !mainActivity2.isDestroyed()) {
                    mainActivity2.loadFeedExcluding(str2);
                    return;
                }
                return;
        }
    }
}
