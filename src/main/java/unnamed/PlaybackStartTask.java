/*
 * Starts offline playback on MainActivity, or explains why it cannot. With no playable entries, it
 * shows a rewatch prompt, a toast saying nothing is downloaded, or a dialog offering the offline
 * videos of other networks. With entries, it tears down the current session, picks the network of
 * the first entry and resets the activity's per-clip state. It then loads the entries into the
 * overlay and hands session warm-up to networkExecutor through PlatformWarmupTask. Nothing happens
 * if the activity is finishing or destroyed.
 */
package unnamed;

import android.widget.Toast;

import com.galbelia.app.MainActivity;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class PlaybackStartTask implements Runnable {
    public final MainActivity activity;
    public final List<MediaInfo> entries;
    public final List<MediaInfo> watchedEntries;
    public final Platform platform;
    public final List<MediaInfo> offlineEntries;
    public final Map<Platform, Account> accountMap;
    public final boolean resumeFlag;
    public final Account account;

    public PlaybackStartTask(MainActivity activity, List<MediaInfo> entries, List<MediaInfo> watchedEntries, Platform platform, List<MediaInfo> offlineEntries, Map<Platform, Account> accountMap, boolean resumeFlag, Account account) {
        this.activity = activity;
        this.entries = entries;
        this.watchedEntries = watchedEntries;
        this.platform = platform;
        this.offlineEntries = offlineEntries;
        this.accountMap = accountMap;
        this.resumeFlag = resumeFlag;
        this.account = account;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        List<MediaInfo> entries = this.entries;
        Collection watchedEntries = this.watchedEntries;
        Platform platform = this.platform;
        List<MediaInfo> offlineEntries = this.offlineEntries;
        Map<Platform, Account> accountMap = this.accountMap;
        boolean resumeFlag = this.resumeFlag;
        Account account = this.account;
        byte[] emptyBytes = MainActivity.EMPTY_BYTES;

        // No dialog is shown and no state is changed on a finishing or destroyed activity.
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                if (entries.isEmpty()) {
                    // Watched entries are checked before offline ones, so the rewatch prompt wins
                    // even when offlineEntries is not empty.
                    if (!watchedEntries.isEmpty()) {
                        DialogBuilder builder = new DialogBuilder(activity);
                        ((AlertParams) builder.params).title = "All offline videos watched";
                        ((AlertParams) builder.params).message = "You have already watched all downloaded videos here and 'Skip already watched videos' is on. Turn it off to rewatch them?";
                        // The positive button hands the platform and account to
                        // PlatformDialogListener in mode 0; Cancel gets no listener of its own.
                        builder.setPositiveButton("Rewatch All", new PlatformDialogListener(activity, platform, account, (byte) 0));
                        ((AlertParams) builder.params).negativeText = "Cancel";
                        builder.show();
                    } else if (platform == null || offlineEntries.isEmpty()) {
                        Toast.makeText(activity, "No offline videos downloaded yet — open Cache Setup to fetch videos", Toast.LENGTH_LONG).show();
                    } else {
                        // The count shown is the larger of the active session's count and
                        // offlineEntries.size(). For example, a session count of 4 and 7 offline
                        // entries give 7.
                        int offlineCount = activity.activePlayerSession.count;

                        if (offlineCount < offlineEntries.size()) {
                            offlineCount = offlineEntries.size();
                        }

                        DialogBuilder builder = new DialogBuilder(activity);
                        ((AlertParams) builder.params).title = "No offline videos for ".concat(platform.label);
                        ((AlertParams) builder.params).message = "There are no standalone downloaded MP4 videos cached for " + platform.label + " yet. You can play your " + offlineCount + " downloaded videos from other networks, or switch back to Online mode.";
                        builder.setPositiveButton(Strings.wrap(offlineCount, "Play All Offline (", ")"), new DialogClickListener(activity, (byte) 0));
                        PlatformDialogListener goOnlineListener = new PlatformDialogListener(activity, platform, account, (byte) 1);
                        ((AlertParams) builder.params).neutralText = "Go Online";
                        ((AlertParams) builder.params).neutralListener = goOnlineListener;
                        ((AlertParams) builder.params).negativeText = "Cancel";
                        builder.show();
                    }
                } else {
                    // The current session, playback and web view are stopped before any new state
                    // is set, so nothing of the old clip carries into the new one.
                    activity.resetSession();
                    activity.stopPlayback();
                    activity.parkCurrentWebView();

                    List<Platform> registry = Platform.entries;
                    // Linear search over every registered platform for the one whose key equals
                    // the first entry's platformId; the first match wins.
                    EntryIterator it = new EntryIterator(registry, (byte) 0);
                    Object item = null;

                    // Find the platform of the first entry
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object candidate = it.next();

                        if (((Platform) candidate).key.equals(((MediaInfo) CollectionUtils.first(entries)).platformId)) {
                            item = candidate;
                            break;
                        }
                    }

                    Platform p = (Platform) item;

                    // An unmatched platformId falls back to the platform passed in, and then to
                    // INSTAGRAM when none was passed.
                    if (p == null) {
                        if (platform == null) p = Platform.INSTAGRAM;
                        else p = platform;
                    }

                    // acct is null when the map holds no account for this platform.
                    Account acct = accountMap.get(p);
                    // A saved mute preference wins; the current value serves only as the default
                    // when none is stored.
                    activity.userMuted = activity.getPrefs().getBoolean("user_muted", activity.userMuted);
                    activity.currentSource = CacheManager.sourceFor(p);
                    activity.currentAccount = acct;
                    activity.currentMode = "vertical";
                    // Only the first entry supplies the URL and title; the other per-clip fields
                    // below are cleared to "", 0, -1 or null.
                    activity.currentClipUrl = ((MediaInfo) CollectionUtils.first(entries)).url;
                    activity.clipTitle = ((MediaInfo) CollectionUtils.first(entries)).title;
                    activity.currentVideoId = "";
                    activity.currentLabel = "";
                    activity.channelName = "";
                    activity.clipPositionMs = 0L;
                    activity.clipDurationMs = 0L;
                    activity.avatarUrl = "";
                    activity.iconBitmap = null;
                    activity.lastCheckTime = -1L;
                    activity.lastActivityTime2 = -1L;
                    activity.lastDownloadedBytes = 0L;
                    activity.lastUrl = "";
                    activity.resetState();
                    activity.emptyStateText = p.key;
                    // The session flags are set after resetState(), so that call cannot undo them.
                    activity.feedActive = true;
                    activity.isRefreshing = true;
                    activity.offlineSession = true;

                    // The session plays every network when no platform was passed in.
                    boolean needLabel = platform == null;
                    activity.offlineAllNetworks = needLabel;

                    // Notification permission is requested only when background audio is on.
                    if (activity.backgroundAudio) activity.requestNotificationPermission();

                    // Every entry, not just the first, goes to the overlay, with the mute and
                    // enabled state read above.
                    activity.getOverlayViews().loadItems(entries, activity.userMuted, activity.enabled, true);
                    boolean flag = activity.offlineAllNetworks;
                    // Warm-up runs on networkExecutor with the original platform argument, which
                    // may be null, rather than the resolved p.
                    activity.networkExecutor.execute(new PlatformWarmupTask(platform, activity, accountMap, resumeFlag, flag));
                    entries.size();
                    activity.updateUi();
                }
            }
        }
    }
}
