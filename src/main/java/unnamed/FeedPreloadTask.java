package unnamed;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Preloads the feed after the clip shown (preload_feeds): the account's cached clips of the
 * network other than the current one are handed back to the main thread for instant cached
 * playback (ClipBackgroundTask kind 2: the native player plays them while the page warms silently),
 * and the source's feed page and those clips' pages are prefetched into the account's WebView
 * profile, so the next swipe or reload opens at once. Runs on the network executor; the prefetch
 * itself is posted to the main thread (PairTaskRunnable kind 1).
 */
public final class FeedPreloadTask implements Runnable {
    public final MainActivity activity;
    public final HostRules source;
    public final Account account;
    public final String pageUrl;
    public final String currentVideoId;
    public final String mode;

    public FeedPreloadTask(MainActivity activity, HostRules source, Account account, String pageUrl, String currentVideoId, String mode) {
        this.activity = activity;
        this.source = source;
        this.account = account;
        this.pageUrl = pageUrl;
        this.currentVideoId = currentVideoId;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // mediaDir reads the cache index in once, so the lookup sees this device's cached clips.
        AppSettings.mediaDir(this.activity);
        List<MediaInfo> cached = AppSettings.lookup(this.account, this.source.platform);
        ArrayList<MediaInfo> others = new ArrayList<>();
        for (MediaInfo clip : cached) {
            // The clip on screen (by its id or page) is not played again.
            if (!clip.itemId.equals(this.activity.currentVideoId) && !clip.url.equals(this.pageUrl)) {
                others.add(clip);
            }
        }
        if (!others.isEmpty()) {
            // The account's cached clips play on at once in the native player while the page
            // warms silently behind them (ClipBackgroundTask kind 2 re-checks the clip on screen).
            Ref.ObjectRef savedClips = new Ref.ObjectRef();
            savedClips.element = others;
            this.activity.mainHandler.post(new ClipBackgroundTask(this.activity, this.currentVideoId, this.pageUrl, savedClips, this.source, this.mode));
        }
        if (!this.activity.hasValidatedInternet()) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        urls.add(this.source.url);
        for (MediaInfo clip : cached) {
            if (urls.size() > 3) {
                break;
            }
            if (!clip.itemId.equals(this.currentVideoId) && !clip.url.equals(this.pageUrl) && !urls.contains(clip.url)) {
                urls.add(clip.url);
            }
        }
        this.activity.mainHandler.post(new PairTaskRunnable(urls, this.account.profileName, (byte) 1));
    }
}
