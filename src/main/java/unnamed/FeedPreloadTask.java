package unnamed;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;

/**
 * Preloads the feed after the clip shown (preload_feeds): the source's feed page and the account's
 * newest cached clips other than the current one are prefetched into the account's WebView
 * profile, so the next swipe or reload opens at once. Runs on the network executor; the prefetch
 * itself is posted to the main thread (TaskRunnable2 kind 1).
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
        if (!this.activity.hasValidatedInternet()) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        urls.add(this.source.url);
        for (MediaInfo clip : AppSettings.lookup(this.account, this.source.platform)) {
            if (urls.size() > 3) {
                break;
            }
            if (!clip.itemId.equals(this.currentVideoId) && !clip.url.equals(this.pageUrl) && !urls.contains(clip.url)) {
                urls.add(clip.url);
            }
        }
        this.activity.mainHandler.post(new TaskRunnable2(urls, this.account.profileName, (byte) 1));
    }
}
