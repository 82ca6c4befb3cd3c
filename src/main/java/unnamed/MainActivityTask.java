/*
 * Rechecks MainActivity state when it runs and acts only if that state still matches the videoId
 * captured at creation, so a task posted for an earlier item does nothing. Modes 0 and 1 swipe
 * past the current video, with reason "lang-filter" or "already-watched", when the header or
 * footer text still equals videoId. Any other mode clears confirmDialog and errorMessage. Then,
 * when the activity is idle, online, on the same page and allowed to preload, it starts a
 * FeedPreloadTask on networkExecutor.
 */
package unnamed;

import com.galbelia.app.MainActivity;

import java.util.Set;

public final class MainActivityTask implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final String videoId;
    public final String channelId;
    public final String source;

    /**
     * Builds a mode 0 task.
     */
    public MainActivityTask(MainActivity activity, String videoId, String unused, String channelId, String source) {
        this.mode = 0;
        this.activity = activity;
        this.videoId = videoId;
        this.channelId = channelId;
        this.source = source;
    }

    /**
     * Mode 0, mode 1 or any other value selects the branch taken in run.
     */
    public MainActivityTask(MainActivity activity, String videoId, String channelId, String source, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.videoId = videoId;
        this.channelId = channelId;
        this.source = source;
    }

    @Override
    public void run() {
        switch (this.mode) {
            // Language filter: swipes with "lang-filter" only while the activity is alive and
            // visible, languages are set, no update is pending, and EqualityUtils.areEqual(headerText, videoId)
            // holds.
            case 0:
                MainActivity activity = this.activity;
                String videoId = this.videoId;
                String channelId = this.channelId;
                String source = this.source;
                byte[] sentinel = MainActivity.EMPTY_BYTES;
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.isMainContentVisible() &&
                        !activity.preferredLanguages.isEmpty() && !activity.hasPendingUpdate &&
                        EqualityUtils.areEqual(activity.headerText, videoId)) {
                    TextRegex r = LanguageDetector.urlPattern;
                    Set preferred = activity.preferredLanguages;
                    preferred.getClass();
                    LanguageDetector.joinLanguageCodes(preferred);
                    // Passes channelId as the swiped item, not videoId, together with the captured
                    // source.
                    activity.onVideoSwiped(channelId, "lang-filter", source);
                }
                break;
            case 1:
                MainActivity mainActivity = this.activity;
                videoId = this.videoId;
                channelId = this.channelId;
                source = this.source;
                sentinel = MainActivity.EMPTY_BYTES;
                // Same liveness checks as mode 0. Swipes with "already-watched" when
                // skipWatchedVideos is set and EqualityUtils.areEqual(footerText, videoId) holds.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && mainActivity.isMainContentVisible() &&
                        mainActivity.skipWatchedVideos && EqualityUtils.areEqual(mainActivity.footerText, videoId)) {
                    mainActivity.onVideoSwiped(channelId, "already-watched", source);
                }
                break;
            default:
                MainActivity target = this.activity;
                videoId = this.videoId;
                channelId = this.channelId;
                source = this.source;
                // These two resets happen before any check, so they apply even when the preload
                // conditions fail.
                target.confirmDialog = null;
                target.errorMessage = "";
                // && binds tighter than || here. While playing, StringUtils.isBlank(channelId) must be
                // false, and either isBlank(currentClipUrl) or EqualityUtils.areEqual(currentClipUrl, channelId) must hold.
                if (!target.isFinishing() && !target.isDestroyed() && target.isMainContentVisible() &&
                        !target.isRefreshing && !target.offlineSession && target.activePlatform == null &&
                        !target.dialogShowing && EqualityUtils.areEqual(target.currentPageKey, videoId) &&
                        (!target.isPlaying || !StringUtils.isBlank(channelId) &&
                                (StringUtils.isBlank(target.currentClipUrl) ||
                                        EqualityUtils.areEqual(target.currentClipUrl, channelId))) &&
                        target.preloadFeeds) {
                    // Example of the condition above: with isPlaying false the channel checks are
                    // skipped; with isPlaying true, channelId "c1" passes when currentClipUrl is
                    // blank or "c1", and a blank channelId fails. Without a current source there
                    // is nothing to preload, so run returns.
                    HostRules entry = target.currentSource;
                    if (entry == null) {
                        return;
                    }
                    // Falls back to the active account of entry.platform. If no account is found, nothing is
                    // preloaded.
                    Account account = target.currentAccount;
                    if (account == null) {
                        AccountManager manager = target.accountManager;
                        if (manager == null) {
                            // accountManager must be initialized before this branch runs when
                            // currentAccount is null; otherwise Checks.throwUninitialized is
                            // called.
                            Checks.throwUninitialized("accountManager");
                            throw null;
                        }
                        account = manager.activeAccount(entry.platform);
                        if (account == null) {
                            return;
                        }
                    }
                    String currentId = target.currentPageKey;
                    // currentPageKey is read again here. The preload runs on networkExecutor, not
                    // on this thread.
                    if (currentId != null) {
                        // The task gets the page key read again just above, together with the
                        // entry, the account that was resolved, channelId and source.
                        target.networkExecutor.execute(new FeedPreloadTask(target, entry, account, channelId, currentId, source));
                    }
                }
        }
    }
}
