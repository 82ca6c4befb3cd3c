/*
 * Walks a list of watch history entries and repairs each one whose thumbnail is missing or whose
 * title counts as a placeholder. A thumbnail is extracted from a locally cached, complete video
 * file of at least 32000 bytes. For Platform.YOUTUBE entries, a metadata pair is looked up when
 * validated internet is available. Each repair is written to the activity's WatchHistoryStore, and
 * if any entry changed, a WatchHistoryRebindTask is posted with the same limit, dialog, binding,
 * query and network filter. The loop stops as soon as the bottom sheet dialog stops showing.
 */
package unnamed;

import android.content.Context;

import com.galbelia.app.MainActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Ref;

public final class HistorySyncTask implements Runnable {
    public final MainActivity activity;
    public final List entries;
    public final BottomSheetDialog dialog;
    public final HistoryViewBinding binding;
    /**
     * The Ref.ObjectRef holders are not read here; they pass unchanged to the rebind task, so it
     * sees whatever values they hold when it runs.
     */
    public final Ref.ObjectRef query;
    public final int limit;
    public final Ref.ObjectRef networkFilter;


    public HistorySyncTask(MainActivity mainActivity, List list, BottomSheetDialog dialog, HistoryViewBinding binding, Ref.ObjectRef query, int i, Ref.ObjectRef networkFilter) {
        this.activity = mainActivity;
        this.entries = list;
        this.dialog = dialog;
        this.binding = binding;
        this.query = query;
        this.limit = i;
        this.networkFilter = networkFilter;
    }

    @Override
    public final void run() {
        Object obj;
        MainActivity activity = this.activity;
        List entries = this.entries;
        BottomSheetDialog dialog = this.dialog;
        HistoryViewBinding binding = this.binding;
        Ref.ObjectRef query = this.query;
        int limit = this.limit;
        Ref.ObjectRef networkFilter = this.networkFilter;
        byte[] bArr = MainActivity.EMPTY_BYTES;
        // Checked once before the loop, so a connection change during the run does not affect
        // later entries.
        boolean hasValidatedInternet = activity.hasValidatedInternet();
        // upper bound of metadata lookups per run
        int remainingMetadata = 12;
        boolean changed = false;
        for (WatchHistoryEntry entry : (List<WatchHistoryEntry>) entries) {
            // Checked before each entry, so work stops once the dialog closes; entries already
            // updated stay updated.
            if (!dialog.isShowing()) {
                break;
            }
            EnumEntries rules = HostRules.ENTRIES;
            EntryIterator it = new EntryIterator(rules, (byte) 0);
            // Linear search over HostRules.ENTRIES for the rule whose key equals the entry's
            // hostKey; obj stays null when none matches, and that null rule is still passed to
            // isPlaceholderTitle.
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                } else {
                    obj = it.next();
                    if (((HostRules) obj).key.equals(entry.hostKey)) {
                        break;
                    }
                }
            }
            HostRules hostRule = (HostRules) obj;
            // A blank path counts as missing without touching the file system; a non-blank path
            // counts as missing when no file exists there.
            boolean isMissing = StringUtils.isBlank(entry.thumbnailPath) || !new File(entry.thumbnailPath).exists();
            Object companion = WatchHistoryStore.Companion;
            boolean needsMetadata = TypefaceCompatBase.isPlaceholderTitle(entry.title, hostRule);
            if (!isMissing && !needsMetadata) continue;

            String localThumb = "";
            if (isMissing) {
                AppSettings appSettings = AppSettings.INSTANCE;
                Context applicationContext = activity.getApplicationContext();
                String networkId = entry.networkId;
                String itemId = entry.itemId;
                String pageUrl = entry.pageUrl;
                File t = AppSettings.mediaDir(applicationContext);
                String targetKey = TypefaceCompatBase.buildVideoKey(networkId, itemId, pageUrl);
                String fileName;
                // The media items are read under AppSettings.LOCK, and only the matching file name
                // is kept after the lock is released.
                synchronized (AppSettings.LOCK) {
                    Iterable values = AppSettings.mediaItems.values();
                    Iterator it2 = values.iterator();
                    Object match;
                    while (true) {
                        if (!it2.hasNext()) {
                            match = null;
                            break;
                        }
                        match = it2.next();
                        CachedMediaItem candidate = (CachedMediaItem) match;
                        // A candidate must be a complete video from the same network. It then
                        // matches on a non-blank itemId, or else a non-blank pageUrl, or else an
                        // equal buildVideoKey result. With both ids blank, only the key comparison
                        // can match, and only if targetKey is non-null.
                        if (candidate.isVideo && candidate.isComplete && EqualityUtils.areEqual(candidate.networkId, networkId)) {
                            if (!StringUtils.isBlank(itemId) && EqualityUtils.areEqual(candidate.itemId, itemId) || !StringUtils.isBlank(pageUrl) && EqualityUtils.areEqual(candidate.pageUrl, pageUrl)) {
                                break;
                            }
                            if (targetKey != null) {
                                Object companion2 = WatchHistoryStore.Companion;
                                if (EqualityUtils.areEqual(TypefaceCompatBase.buildVideoKey(candidate.networkId, candidate.itemId, candidate.pageUrl), targetKey)) {
                                    break;
                                }
                            }
                        }
                    }
                    CachedMediaItem found = (CachedMediaItem) match;
                    fileName = found != null ? found.fileName : null;
                }
                File file = fileName != null ? new File(t, fileName) : null;
                // A missing file or one under 32000 bytes gives no thumbnail, and localThumb stays
                // empty.
                File videoFile = (file != null && file.exists() && file.length() >= 32000) ? file : null;
                if (videoFile != null) {
                    Object companion3 = WatchHistoryStore.Companion;
                    String thumbnailKey = TypefaceCompatBase.buildVideoKey(entry.networkId, entry.itemId, entry.pageUrl);
                    // When buildVideoKey returns null, the key falls back to networkId, a colon
                    // and pageUrl; for example, network n and page p give n:p.
                    if (thumbnailKey == null) {
                        thumbnailKey = StringUtils.concat(entry.networkId, ":", entry.pageUrl);
                    }
                    ExecutorService executorService = ImageLoader.loadExecutor;
                    Context applicationContext2 = activity.getApplicationContext();

                    String extractedThumb = ImageLoader.extractVideoThumbnail(applicationContext2, videoFile, thumbnailKey);
                    localThumb = extractedThumb != null ? extractedThumb : "";
                }
            }

            String first = "";
            String second = "";
            // Metadata is sought only for placeholder titles, only with validated internet, only
            // while the budget lasts, and only for the Platform.YOUTUBE network.
            if (needsMetadata && hasValidatedInternet && remainingMetadata > 0 && entry.networkId.equals(Platform.YOUTUBE.key)) {
                Object companion4 = WatchHistoryStore.Companion;
                String videoId = TypefaceCompatBase.extractVideoId(entry.itemId, entry.pageUrl);
                if (videoId != null) {
                    // The budget drops for each extracted video id, even when the lookup then
                    // returns null. Example: with 13 such entries, the 13th gets no lookup in this
                    // run.
                    remainingMetadata--;
                    AppSettings appSettings2 = AppSettings.INSTANCE;
                    Pair2 cachedMeta = AppSettings.lookupVideoMeta(videoId);
                    if (cachedMeta != null) {
                        first = (String) cachedMeta.first;
                        second = (String) cachedMeta.second;
                        Context applicationContext3 = activity.getApplicationContext();
                        String str5 = entry.networkId;
                        String str6 = entry.itemId;
                        String page3 = entry.pageUrl;
                        AppSettings.saveVideoMeta(applicationContext3, str5, str6, page3, first, second, StringUtils.concat("https://i.ytimg.com/vi/", videoId, "/hqdefault.jpg"));
                    }
                }
            }
            // The store is written only when the thumbnail, first or second value is non-empty;
            // parts that were not found are passed as empty strings.
            if (localThumb.length() > 0 || first.length() > 0 || second.length() > 0) {
                WatchHistoryStore watchHistoryStore5 = activity.watchHistoryStore;
                if (watchHistoryStore5 == null) {
                    Checks.throwUninitialized("watchHistoryStore");
                    throw null;
                }

                String page1 = entry.pageUrl;
                String itemId = entry.itemId;
                if (WatchHistoryStore.updateEntry(watchHistoryStore5, page1, itemId, first, second, localThumb)) {
                    changed = true;
                }
            }
        }

        if (changed) {
            // Posted through mainHandler, so the rebind runs on that handler's thread rather than
            // on the thread running this task.
            activity.mainHandler.post(new WatchHistoryRebindTask(limit, dialog, binding, query, networkFilter, activity));
        }
    }
}
