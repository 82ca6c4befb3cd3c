/*
 * Runs one of several deferred actions, chosen by kind, on two captured objects: primary and
 * secondary hold the action's receiver and argument, and run casts them back to the types its
 * branch needs. The actions include draining a serial executor's queue, prefetching URLs in a
 * WebView profile, cancelling work, pushing constraint states, refreshing the sync and
 * offline-cache UI, parking a Shorts WebView and starting WebView up. Each branch reads only its
 * own pair, so an object of the wrong type for its kind fails with a ClassCastException when run
 * is called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import androidx.core.content.res.ResourcesCompat;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

import androidx.webkit.Profile;
import androidx.webkit.ProfileStore;
import androidx.webkit.WebViewStartUpConfig;
import androidx.webkit.WebViewStartUpResult;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import kotlin.Result;
import kotlin.jvm.internal.Ref;

public final class PairTaskRunnable implements Runnable {

    public final byte kind;

    public final Object primary;
    public final Object secondary;

    /**
     * The serial executor's constructor: kind 11 runs the task and then asks the executor to
     * schedule its next queued task.
     */
    public PairTaskRunnable(Runnable runnable, SerialExecutor queueExecutor) {
        this.kind = 11;
        this.secondary = runnable;
        this.primary = queueExecutor;
    }

    /**
     * The kind decides the branch of run; the caller must pass objects of the types that branch
     * casts primary and secondary to.
     */
    public PairTaskRunnable(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // Only case 5 uses this, as the status entry its search finds; it stays null when no entry
        // matches.
        Object obj = null;
        switch (kind) {
            case 0:
                SerialExecutor queueExecutor = (SerialExecutor) this.primary;
                Runnable runnable = (Runnable) this.secondary;
                // The finally block makes scheduleNext run even when the task throws, so one
                // failing task does not stall the queue; the exception still propagates to the
                // caller.
                try {
                    runnable.run();
                    return;
                } finally {
                    queueExecutor.scheduleNext();
                }
            case 1:
                List list = (List) this.primary;
                String profile = (String) this.secondary;
                Object webViewFactoryProvider;
                // A failed lookup becomes a Result.Failure and then null, so a missing
                // ProfileStore or profile skips the whole prefetch quietly instead of throwing.
                try {
                    webViewFactoryProvider = ProfileStore.getInstance();
                } catch (Throwable th) {
                    webViewFactoryProvider = new Result.Failure(th);
                }
                if (webViewFactoryProvider instanceof Result.Failure) {
                    webViewFactoryProvider = null;
                }
                ProfileStore webViewFactoryProvider2 = (ProfileStore) webViewFactoryProvider;
                if (webViewFactoryProvider2 != null) {
                    Object profile2;
                    try {
                        profile2 = webViewFactoryProvider2.getProfile(profile);
                    } catch (Throwable th2) {
                        profile2 = new Result.Failure(th2);
                    }
                    if (profile2 instanceof Result.Failure) {
                        profile2 = null;
                    }
                    Profile compatProfile = (Profile) profile2;
                    if (compatProfile != null) {
                        // Each URL is tried on its own: an unsupported prefetch feature or any
                        // other throw is swallowed, and the loop goes on with the next URL.
                        for (String url : (List<String>) list) {
                            try {
                                ExecutorService executor = AppSettings.executor;
                                PrefetchResult prefetchResult = new PrefetchResult();
                                if (!WebViewFeatureInternal.PROFILE_URL_PREFETCH.isSupportedByWebView()) {
                                    throw FeatureFlags.unsupported();
                                }
                                PrefetchWrapper prefetchWrapper = new PrefetchWrapper(prefetchResult, (byte) 10);
                                compatProfile.prefetchUrlAsync(url, null, executor, prefetchWrapper);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                return;
            case 2:
                WorkManagerImpl scope = (WorkManagerImpl) this.primary;
                // The work is cancelled by the string form of its UUID.
                String idString = ((UUID) this.secondary).toString();
                CoreUtils.cancelWorkById(scope, idString);
                return;
            case 3:
                Iterable items = (List) this.primary;
                ConstraintTrackerBase valueSource = (ConstraintTrackerBase) this.secondary;
                // Each entry gets its matcher's stopReason when the matcher accepts the source's
                // current value, and the default instance otherwise.
                for (ConstraintListenerEntry t : (Iterable<ConstraintListenerEntry>) items) {
                    Object value = valueSource.value;
                    ConstraintMatcher matcher = t.matcher;
                    ConstraintsState result = matcher.test(value) ? new ConstraintsNotMet(matcher.stopReason()) : ConstraintsMet.INSTANCE;
                    t.target.update(result);
                }
                return;
            case 4:
                MainActivity activity = (MainActivity) this.primary;
                SyncAction mode = (SyncAction) this.secondary;
                byte[] bytes = MainActivity.EMPTY_BYTES;
                // The sign-in button is always refreshed; the sync card is rebound only while it
                // is bound.
                activity.updateSignInButton();
                SyncCardViews playbackController = activity.syncCard;
                if (playbackController != null) {
                    activity.bindSyncCard(playbackController, null);
                }
                // Only a manual upload tells its outcome (in the open sync sheet, else as a toast).
                // Other modes refresh the UI silently.
                if (mode == SyncAction.UPLOAD_MANUAL) {
                    activity.handleResult("Synced settings & accounts to Google");
                    return;
                }
                return;
            case 5:
                MainActivity context = (MainActivity) this.primary;
                SubmenuDialogBinding card = (SubmenuDialogBinding) this.secondary;
                byte[] bytes2 = MainActivity.EMPTY_BYTES;
                // detailRef starts empty; PackCallback overwrites it with each progress message
                // from countPacks, and CacheProgressUpdater later reads the last one.
                Ref.ObjectRef detailRef = new Ref.ObjectRef();
                detailRef.element = "";
                Object packCount;
                try {
                    AppSettings appSettings = AppSettings.instance;
                    Context applicationContext = context.getApplicationContext();
                    packCount = AppSettings.countPacks(applicationContext, new PackCallback(detailRef, context, card, (byte) 0));
                } catch (Throwable th3) {
                    packCount = new Result.Failure(th3);
                }
                // A failed count becomes 0 and, below, a failed status load becomes null, so the
                // card can still be filled.
                if (packCount instanceof Result.Failure) {
                    packCount = 0;
                }
                int packCount2 = ((Number) packCount).intValue();
                Object status;
                try {
                    AppSettings appSettings2 = AppSettings.instance;
                    Context applicationContext2 = context.getApplicationContext();
                    status = appSettings2.loadStatus(applicationContext2);
                } catch (Throwable th4) {
                    status = new Result.Failure(th4);
                }
                if (status instanceof Result.Failure) {
                    status = null;
                }
                NetworkCacheStatus status2 = (NetworkCacheStatus) status;
                AppSettings appSettings3 = AppSettings.instance;
                Context applicationContext3 = context.getApplicationContext();
                CacheConfig config = AppSettings.loadConfig(applicationContext3);
                List<Platform> eligiblePlatforms = new ArrayList<>();
                EntryIterator platformIterator = new EntryIterator(Platform.entries, (byte) 0);
                // Keeps, in Platform.entries order, only networks that have at least one non-guest
                // account; an uninitialized accountManager throws instead.
                while (platformIterator.hasNext()) {
                    Platform platform = (Platform) platformIterator.next();
                    AccountManager accountManager = context.accountManager;
                    if (accountManager == null) {
                        CoreUtils.throwUninitialized("accountManager");
                        throw null;
                    }
                    if (accountManager.hasNonGuestAccounts(platform)) {
                        eligiblePlatforms.add(platform);
                    }
                }
                Context applicationContext4 = context.getApplicationContext();
                ArrayList platformIds = new ArrayList<>(IterableUtils.sizeHint(eligiblePlatforms));
                for (Platform item : eligiblePlatforms) {
                    platformIds.add(item.key);
                }
                PackInfo packInfo = appSettings3.loadPackInfo(applicationContext4, platformIds);
                int totalPacks;
                // With eligible networks the total is the sum of the plan's per-network counts,
                // for example sizes youtube=20 and tiktok=30 give 50; with none, config.limit is
                // used.
                if (!eligiblePlatforms.isEmpty()) {
                    Iterable values = packInfo.sizes.values();
                    totalPacks = 0;
                    for (Object size : values) {
                        totalPacks += ((Number) size).intValue();
                    }
                } else {
                    totalPacks = config.limit;
                }
                List<CacheStatusEntry> eligibleStatuses = new ArrayList<>();
                for (Platform item : eligiblePlatforms) {
                    // Networks without a status entry are left out, and all of them are when
                    // status2 is null.
                    CacheStatusEntry statusEntry = status2 != null ? (CacheStatusEntry) status2.statuses.get(item.key) : null;
                    if (statusEntry != null) {
                        eligibleStatuses.add(statusEntry);
                    }
                }
                // aggregate is the first eligible status, in network order, whose state is
                // WIFI_ONLY, DISCONNECTED or DISABLED; it is null when none is.
                for (CacheStatusEntry candidate : eligibleStatuses) {
                    ReadyState readyState = candidate.state;
                    if (readyState == ReadyState.WIFI_ONLY || readyState == ReadyState.DISCONNECTED || readyState == ReadyState.DISABLED) {
                        obj = candidate;
                        break;
                    }
                }
                CacheStatusEntry aggregate = (CacheStatusEntry) obj;
                ArrayList active = new ArrayList();
                // A network counts as active when its skip count is 0 or absent; for example a
                // count of 2 keeps it out.
                for (Platform candidatePlatform : eligiblePlatforms) {
                    Integer count = status2 != null ? (Integer) status2.skipCounts.get(candidatePlatform.key) : null;
                    int i = count != null ? count : 0;
                    if (i == 0) {
                        active.add(candidatePlatform);
                    }
                }
                // Everything above runs on the calling thread; only the results are posted through
                // the activity's mainHandler to CacheProgressUpdater, which fills the card.
                context.mainHandler.post(new CacheProgressUpdater(context, card, aggregate, detailRef, packCount2, status2, active, totalPacks));
                return;
            case 6:
                MainActivity hostActivity = (MainActivity) this.primary;
                MainActivity.ShortsJsBridge bridge = (MainActivity.ShortsJsBridge) this.secondary;
                // Nothing happens once the activity is finishing or destroyed, or when the bridge
                // has no videoId.
                if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                    String videoId = bridge.videoId;
                    if (videoId != null) {
                        // A page other than the current one goes to parkWebView; the current page
                        // is parked in place only while refreshing and only if it has a cache
                        // entry.
                        if (!videoId.equals(hostActivity.currentPageKey)) {
                            hostActivity.parkWebView(videoId);
                        } else if (hostActivity.isRefreshing) {
                            CachedPage entry = (CachedPage) hostActivity.cacheEntries.get(videoId);
                            if (entry != null) {
                                PooledWebView wv = entry.webView;
                                entry.parked = true;
                                wv.setParkedInPool(true);
                                MainActivity.setWebViewMuted(wv, true);
                                // The JavaScript calls the page's park hook only when the page
                                // defines it; passing null drops the script's result.
                                wv.evaluateJavascript("window.__SHORTS_FLOW_PARK_IN_CACHE__ && window.__SHORTS_FLOW_PARK_IN_CACHE__();", null);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                EntryRegistry registry = (EntryRegistry) this.primary;
                WorkGenerationalId owner = (WorkGenerationalId) this.secondary;
                // The listener list is walked while holding registry.lock, with its size read once
                // before the loop; each listener is told the work ran with false as the second
                // argument.
                synchronized (registry.lock) {
                    ArrayList listeners = registry.listeners;
                    int listenerCount = listeners.size();
                    for (int index = 0; index < listenerCount; index++) {
                        ((ExecutionListener) listeners.get(index)).onExecuted(owner, false);
                    }
                }
                return;
            case 8:
                ((ProfileLookupCallback) this.primary).onResult((ProfileInfo) this.secondary);
                return;
            case 9:
                ((ResourcesCompat.FontCallback) this.primary).onFontRetrieved((Typeface) this.secondary);
                return;
            case 10:
                // The run token's work is stopped through the limiter's launcher, cast to
                // CloudSyncManager, passing 3 as the second argument.
                WorkTimeLimiter direction = (WorkTimeLimiter) this.primary;
                WorkRunToken cloudSyncManager = (WorkRunToken) this.secondary;
                ((CloudSyncManager) direction.launcher).stopWork(cloudSyncManager, 3);
                return;
            case 11:
                // Behaves like case 0, with the fields read in the other order.
                Runnable runnable2 = (Runnable) this.secondary;
                SerialExecutor queueExecutor3 = (SerialExecutor) this.primary;
                try {
                    runnable2.run();
                    return;
                } finally {
                    queueExecutor3.scheduleNext();
                }
            case 12:
                WebViewStartUpConfig wrapper = (WebViewStartUpConfig) this.primary;
                ResultListener pendingListener = (ResultListener) this.secondary;
                WebViewGlueCommunicator.getWebViewClassLoader();
                // With async startup supported, the provider starts WebView and reports through a
                // kind-3 ResultListener wrapping the pending one; otherwise a kind-14
                // MultiTaskRunnable for that listener is posted to the main looper.
                if (WebViewFeatureInternal.ASYNC_WEBVIEW_STARTUP.isSupportedByWebView()) {
                    WebViewGlueCommunicator.getFactory().startUpWebView(wrapper, new ResultListener(pendingListener, (byte) 3));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(pendingListener, (byte) 14));
                return;
            // Any other kind delivers the start-up result in secondary to the listener in primary.
            default:
                ((ResultListener) this.primary).onResult((WebViewStartUpResult) this.secondary);
                return;
        }
    }
}
