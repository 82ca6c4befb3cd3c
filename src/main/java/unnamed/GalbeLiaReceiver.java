/*
 * Reacts to broadcasts on behalf of MainActivity, with kind picking which group of actions is
 * handled: 1 for the pip playback controls, 0 for the audio-becoming-noisy event, and any other
 * value for screen-off and user-present. Every branch first reads the action from the intent and
 * does nothing when the intent or its action is null. Playback steps are posted to the activity's
 * main handler so they run later on that handler's thread, while flag changes, callback removal
 * and web view release happen at once inside onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import com.galbelia.app.MainActivity;

public final class GalbeLiaReceiver extends BroadcastReceiver {
    /**
     * Set once by the constructor and never changed, so a given receiver always takes the same
     * branch of onReceive.
     */
    public final byte kind;
    public final MainActivity activity;

    public GalbeLiaReceiver(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 1: {
                String action;
                MainActivity activity = this.activity;
                Handler handler = activity.mainHandler;
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                if (action != null) {
                    switch (action) {
                        case "com.espierto.galbelia.pip.TOGGLE_PLAY": {
                            // Posting rather than calling directly returns from onReceive at once;
                            // the task runs when the handler's queue reaches it.
                            handler.post(new ActionTask(activity, (byte) 27));
                            break;
                        }
                        case "com.espierto.galbelia.pip.PREV": {
                            handler.post(new ActionTask(activity, (byte) 29));
                            break;
                        }
                        case "com.espierto.galbelia.pip.NEXT": {
                            // NEXT is handled by a PlaybackTask, unlike the previous and toggle
                            // actions, which use ActionTask.
                            handler.post(new PlaybackTask(activity, (byte) 2));
                            break;
                        }
                        case "com.espierto.galbelia.pip.CLOSE": {
                            byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                            // Both flags are cleared and the two pending callbacks removed before
                            // the web views are released, so neither callback can still run
                            // against released views.
                            activity.audioOnlyMode = false;
                            activity.historyLoaded = false;
                            handler.removeCallbacks(activity.cacheStatsObserver);
                            handler.removeCallbacks(activity.advanceRunnable);
                            activity.releaseWebViews();
                            // A failure to move the task back is swallowed, leaving the cleanup
                            // above in place.
                            try {
                                activity.moveTaskToBack(true);
                            } catch (Throwable ignored) {
                            }
                            break;
                        }
                        case "com.espierto.galbelia.pip.AUDIO_ONLY": {
                            byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                            // Audio-only mode is ignored unless caching is allowed and feedActive
                            // is set. audioOnlyMode is set before background playback resumes.
                            if (activity.isCacheAllowed() && activity.feedActive) {
                                // audioOnlyMode is set before background playback resumes and
                                // before the task moves back, and historyLoaded is cleared just as
                                // on CLOSE.
                                activity.audioOnlyMode = true;
                                activity.historyLoaded = false;
                                activity.resumeBackgroundPlayback();
                                try {
                                    activity.moveTaskToBack(true);
                                } catch (Throwable ignored) {
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case 0: {
                String action;
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                // areEqual is given a possibly null action, so a missing intent or action simply
                // fails the match here instead of being checked separately.
                if (EqualityUtils.areEqual(action, "android.media.AUDIO_BECOMING_NOISY")) {
                    MainActivity activity = this.activity;
                    // This reacts only when feedActive is set and no platform is active. On first
                    // launch in headphones-only mode it releases the web views; otherwise it posts
                    // playback only if auto-advance is allowed.
                    if (activity.feedActive && activity.activePlatform == null) {
                        if (activity.inBackground && activity.backgroundPlayMode == BackgroundPlayMode.HEADPHONES_ONLY) {
                            activity.releaseWebViews();
                        } else if (activity.canAutoAdvance()) {
                            activity.mainHandler.post(new PlaybackTask(activity, (byte) 0));
                        }
                    }
                }
                break;
            }
            default: {
                String action;
                MainActivity activity = this.activity;
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                if (action != null) {
                    // The hash only preselects which string equals() must confirm, so an unrelated
                    // action that shares a hash is still ignored.
                    int hashCode = action.hashCode();
                    if (hashCode != -2128145023) {
                        if (hashCode == 823795052 && action.equals("android.intent.action.USER_PRESENT")) {
                            // Unlocking clears the background flag first; confirmDialog runs
                            // whether or not the page hook was called.
                            activity.appInBackground = false;
                            if (!activity.audioOnlyMode) {
                                WebView webView = activity.webView;
                                if (webView != null) {
                                    // The page hook is called only if it exists, so pages without
                                    // it are unaffected. The call is skipped while audioOnlyMode
                                    // is set.
                                    webView.evaluateJavascript("window.__SHORTS_FLOW_SET_SCREEN_LOCKED__ && window.__SHORTS_FLOW_SET_SCREEN_LOCKED__(false);", null);
                                }
                            }
                            activity.confirmDialog();
                        }
                    } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                        // appInBackground is already true and the cache-stats observer already
                        // removed by the time maybeStartPlayback and confirmDialog run.
                        activity.appInBackground = true;
                        activity.mainHandler.removeCallbacks(activity.cacheStatsObserver);
                        activity.maybeStartPlayback();
                        activity.confirmDialog();
                    }
                }
                break;
            }
        }
    }
}
