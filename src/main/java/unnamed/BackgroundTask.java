/*
 * Runs one of several small jobs chosen by the kind byte, each reading its inputs from the four
 * untyped slots that the constructors fill. Kind 0 loads a circular avatar bitmap from a disk
 * cache or the network and posts it for an ImageView. Kinds 1 and 6 run account or profile lookups
 * and hand the result back through a latch-guarded ref or a callback on the main handler. Kinds 2
 * to 4 update MainActivity state after clip, login or page-bridge events, and kind 5 runs a traced
 * callback and reports a WorkManager Operation state. Any other kind cancels and reschedules work,
 * and lookup and download errors are caught and become null results instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Trace;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;

import com.galbelia.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import android.util.LruCache;
import androidx.work.Configuration;
import androidx.work.Operation;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.futures.SettableFuture;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Once built, a task does not change. The cast type of first to fourth depends on kind, so the
 * constructor that fills the slots and the run branch that reads them must agree on slot order.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the run branch: 0 to 6 have their own cases and every other value falls through to
     * the rescheduling default.
     */
    public final byte kind;
    /**
     * Payload slots; each branch casts them to its own types, so a slot filled with the wrong type
     * fails with a ClassCastException inside run.
     */
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;

    /**
     * Builds a kind 5 task; the callback goes in first and the label in second, which is the order
     * case 5 reads them.
     */
    public BackgroundTask(CacheManager cacheManager, String label, Function0 itemClickCallback, androidx.lifecycle.MutableLiveData liveData, SettableFuture completer) {
        this.kind = 5;
        this.second = label;
        this.first = itemClickCallback;
        this.third = liveData;
        this.fourth = completer;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // bitmap and result start null, so any path that skips assigning them, such as a failed
        // download or lookup, delivers null.
        Bitmap bitmap = null;
        Object result = null;
        switch (kind) {
            case 0:
                // Kind 0 slots: the Context, the image URL, an optional Cookie header value and
                // the target ImageView.
                Context context = (Context) this.first;
                String url = (String) this.second;
                String cookie = (String) this.third;
                ImageView imageView = (ImageView) this.fourth;
                ExecutorService loadExecutor = ImageLoader.loadExecutor;

                // The user agent is read from WebSettings only while ImageLoader.lastSource is
                // null and is stored there on success, so later tasks reuse the stored value.
                String userAgent = ImageLoader.lastSource;
                if (userAgent == null) {
                    Object agentResult;
                    try {
                        // Any throwable here becomes a Result.Failure and then null, and the
                        // request then goes out without a User-Agent header.
                        agentResult = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable error) {
                        agentResult = new Result.Failure(error);
                    }
                    if (agentResult instanceof Result.Failure) {
                        agentResult = null;
                    }
                    String fetchedAgent = (String) agentResult;
                    if (fetchedAgent != null) {
                        ImageLoader.lastSource = fetchedAgent;
                        userAgent = fetchedAgent;
                    } else {
                        userAgent = null;
                    }
                }

                // The result of mkdirs is ignored. If the directory cannot be created, the later
                // file steps fail inside their own catch blocks.
                File avatarDir = new File(context.getCacheDir(), "avatars");
                avatarDir.mkdirs();
                AppSettings settings = AppSettings.INSTANCE;
                // The file name is built only from the URL's hash, with the prefix c_ and the
                // suffix .png, so repeated loads of one URL use the same cache file.
                File avatarFile = new File(avatarDir, TextUtil.concat("c_", StringUtils.truncate(16, AppSettings.hashString(url)), ".png"));
                // URLs that fail isTrustedCdnUrl skip both the cache and the network, which leaves
                // result null, so nothing is cached or posted.
                if (ImageLoader.isTrustedCdnUrl(url)) {
                    // A cached file is used only if it is larger than 100 bytes and decodes. A
                    // smaller or undecodable file falls through to a fresh download that replaces
                    // it.
                    if (avatarFile.exists() && avatarFile.length() > 100L && (bitmap = ImageLoader.decodeSampledFile(avatarFile, 128)) != null) {
                        try {
                            // The modification time is updated on each cache hit. A failure here
                            // is ignored because the decoded bitmap is already in hand.
                            avatarFile.setLastModified(System.currentTimeMillis());
                        } catch (Throwable ignored) {
                        }
                        result = bitmap;
                    } else {
                        // Any download failure is wrapped in Result.Failure and treated as no bitmap
                        Object downloaded;
                        try {
                            URLConnection openConnection = new URL(url).openConnection();
                            openConnection.getClass();
                            HttpURLConnection connection = (HttpURLConnection) openConnection;
                            // Six-second connect and read timeouts limit how long this thread can
                            // block on one avatar.
                            connection.setConnectTimeout(6000);
                            connection.setReadTimeout(6000);
                            // Redirects are not followed, so a 3xx response fails the 200 to 299
                            // check below and yields no bitmap.
                            connection.setInstanceFollowRedirects(false);
                            if (userAgent != null && !StringUtils.isBlank(userAgent)) {
                                connection.setRequestProperty("User-Agent", userAgent);
                            }
                            // The Cookie header is sent only when a non-blank cookie was supplied.
                            if (cookie != null && !StringUtils.isBlank(cookie)) {
                                connection.setRequestProperty("Cookie", cookie);
                            }
                            try {
                                // Only a 2xx code reads the body. For any other code, downloaded
                                // stays null and nothing is written to the cache.
                                int responseCode = connection.getResponseCode();
                                downloaded = null;
                                if (200 <= responseCode && responseCode < 300) {
                                    InputStream inputStream = connection.getInputStream();
                                    byte[] bytes;
                                    try {
                                        inputStream.getClass();
                                        // On a read failure the stream is closed with the error
                                        // attached, and the error is rethrown to the outer catch,
                                        // which turns it into a failure result.
                                        bytes = RegexUtil.readBytes(inputStream);
                                    } catch (Throwable error) {
                                        CommonUtils.closeFinally(inputStream, error);
                                        throw error;
                                    }
                                    inputStream.close();
                                    // The bytes are decoded with the same 128 argument as the
                                    // cached file and then cropped to a circle. The uncropped
                                    // bitmap is recycled only when toCircleBitmap returned a
                                    // different object, so the bitmap handed on is never recycled
                                    // here.
                                    Bitmap decoded = ImageLoader.decodeSampledBytes(128, bytes);
                                    if (decoded != null) {
                                        Bitmap circle = ImageLoader.toCircleBitmap(decoded);
                                        downloaded = circle;
                                        if (circle != decoded) {
                                            decoded.recycle();
                                        }
                                        // A failed cache write still returns the downloaded bitmap
                                        try {
                                            // Compressing into a .tmp file first keeps a partly
                                            // written PNG out of the cache file name while
                                            // compress runs.
                                            File tempFile = new File(avatarDir, avatarFile.getName() + ".tmp");
                                            FileOutputStream stream = new FileOutputStream(tempFile);
                                            try {
                                                // PNG is lossless, so Android ignores the quality
                                                // value of 100.
                                                circle.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                            } catch (Throwable error) {
                                                CommonUtils.closeFinally(stream, error);
                                                throw error;
                                            }
                                            stream.close();
                                            // The old file is deleted before the rename, because
                                            // renameTo can fail when the target exists. If the
                                            // rename still fails, the temp file is copied over the
                                            // target and then removed.
                                            if (avatarFile.exists()) {
                                                avatarFile.delete();
                                            }
                                            if (!tempFile.renameTo(avatarFile)) {
                                                FileUtil.copyTo(tempFile, avatarFile);
                                                tempFile.delete();
                                            }
                                            // trimOldFiles runs with 40 after each write, inside
                                            // the same try, so a failure there is ignored as well.
                                            ImageLoader.trimOldFiles(avatarDir, 40);
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }
                            } catch (Throwable error) {
                                // The connection is disconnected on the error path as well as the
                                // normal one before the error reaches the outer catch.
                                connection.disconnect();
                                throw error;
                            }
                            connection.disconnect();
                        } catch (Throwable error) {
                            downloaded = new Result.Failure(error);
                        }
                        // A failure in any step becomes an Result.Failure, which leaves result and
                        // bitmap null.
                        if (!(downloaded instanceof Result.Failure)) {
                            result = downloaded;
                        }
                        // On success, bitmap and result both hold the circular bitmap, so the
                        // cache and the posted ImageApplyTask get the same object.
                        bitmap = (Bitmap) result;
                        result = bitmap;
                    }
                }
                // Only a non-null bitmap is cached under its URL and posted to the Handler from
                // ImageLoader.bytesCache, as an ImageApplyTask carrying imageView, the URL and the
                // bitmap.
                if (result != null) {
                    ((LruCache) ImageLoader.bitmapCache.getValue()).put(url, result);
                    ((Handler) ImageLoader.bytesCache.getValue()).post(new ImageApplyTask(imageView, url, bitmap, (byte) 0));
                }
                return;
            case 1:
                // Kind 1 runs AppSettings.lookup for the account and platform and returns the
                // value through ref to a thread waiting on the latch.
                Ref.ObjectRef ref = (Ref.ObjectRef) this.first;
                CountDownLatch countDownLatch = (CountDownLatch) this.second;
                Account account = (Account) this.third;
                Platform platform = (Platform) this.fourth;
                Object fetched;
                try {
                    // Kind 1: a failed lookup stores null in ref.element.
                    fetched = AppSettings.lookup(account, platform);
                } catch (Throwable error) {
                    fetched = new Result.Failure(error);
                }

                if (!(fetched instanceof Result.Failure)) {
                    result = fetched;
                }
                ref.element = result;
                // countDown comes after ref.element is stored, so a thread released by the latch
                // sees the value. Because lookup errors are caught, countDown is still reached
                // when the lookup fails.
                countDownLatch.countDown();
                return;
            case 2:
                // Kind 2 applies a looked-up video id and label to the activity. The update
                // happens only while the activity is alive and clipTitle still equals the media
                // title, so results for a clip the user has left are dropped.
                MainActivity clipActivity = (MainActivity) this.first;
                MediaInfo mediaInfo = (MediaInfo) this.second;
                Ref.ObjectRef videoIdRef = (Ref.ObjectRef) this.third;
                Ref.ObjectRef labelRef = (Ref.ObjectRef) this.fourth;
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                if (!clipActivity.isFinishing() && !clipActivity.isDestroyed() && CoreFunctions.areEqual(clipActivity.clipTitle, mediaInfo.title)) {
                    // A blank value leaves the existing currentVideoId or currentLabel as it is.
                    // refreshClipInfo runs in either case.
                    if (!StringsKt.isBlank((CharSequence) videoIdRef.element)) {
                        clipActivity.currentVideoId = (String) videoIdRef.element;
                    }
                    if (!StringsKt.isBlank((CharSequence) labelRef.element)) {
                        clipActivity.currentLabel = (String) labelRef.element;
                    }
                    clipActivity.refreshClipInfo();
                    return;
                }
                return;
            case 3:
                // Kind 3 finishes a login. It clears the pending platform, URL and source, and
                // prefers the account manager's active account for the platform over the one
                // passed in. It then refreshes the theme, account cards and controls and shows a
                // connected toast.
                MainActivity loginActivity = (MainActivity) this.first;
                Platform connectedPlatform = (Platform) this.second;
                Account connectedAccount = (Account) this.third;
                HostRules hostRules = (HostRules) this.fourth;
                loginActivity.activePlatform = null;
                loginActivity.currentUrl = null;
                loginActivity.pendingSource = null;
                AccountManager accountManager = loginActivity.accountManager;
                // accountManager must be set before this callback runs; otherwise the branch ends
                // in an exception raised through throwUninitialized.
                if (accountManager == null) {
                    CoreFunctions.throwUninitialized("accountManager");
                    throw null;
                }
                Account activeAccount = accountManager.activeAccount(connectedPlatform);
                if (activeAccount != null) {
                    connectedAccount = activeAccount;
                }
                loginActivity.applyThemeMode();
                loginActivity.updateAccountCards();
                loginActivity.scheduleControlsHide(true);
                // For example, a platform label of Instagram and a display name of main produce
                // the toast text Instagram (main) connected.
                Toast.makeText(loginActivity, new StringBuilder(connectedPlatform.label).append(" (").append(connectedAccount.displayName).append(") connected").toString(), Toast.LENGTH_SHORT).show();
                // With hostRules, the activity opens that source with the connected account.
                // Without it, the activity returns home and may offer the other platform.
                if (hostRules != null) {
                    MainActivity.openWithAccount(loginActivity, hostRules, null, connectedAccount, 2);
                } else {
                    loginActivity.resetToHome();
                    int ordinal = connectedPlatform.ordinal();
                    // Ordinal 1 maps to FACEBOOK and ordinal 2 to INSTAGRAM. Any other ordinal
                    // gives null, and then no prompt is shown.
                    Platform nextPlatform = ordinal != 1 ? ordinal != 2 ? null : Platform.INSTAGRAM : Platform.FACEBOOK;
                    if (nextPlatform != null) {
                        AccountManager nextManager = loginActivity.accountManager;
                        if (nextManager == null) {
                            CoreFunctions.throwUninitialized("accountManager");
                            throw null;
                        }
                        // The prompt appears only when the other platform has no accounts yet. The
                        // Facebook wording is chosen when connectedPlatform is FACEBOOK, and the
                        // Instagram wording otherwise.
                        if (nextManager.accountsFor(nextPlatform).isEmpty()) {
                            String prompt = "You're connected to Instagram. Connect Facebook next inside the same Meta browser session?";
                            if (connectedPlatform == Platform.FACEBOOK) {
                                prompt = "You're connected to Facebook. Sign in to Instagram next using the same Meta browser session (Continue with Facebook)?";
                            }
                            loginActivity.showContinueDialog(TextUtil.concat("Connect ", nextPlatform.label, " too?"), prompt, nextPlatform, null, false);
                        }
                    }
                }
                return;
            case 4:
                // Kind 4 stores a display name and avatar URL reported by the page bridge against
                // an account. It does nothing once the activity is finishing or destroyed.
                MainActivity bridgeActivity = (MainActivity) this.first;
                MainActivity.ShortsJsBridge shortsJsBridge = (MainActivity.ShortsJsBridge) this.fourth;
                String displayName = (String) this.second;
                String avatarUrl = (String) this.third;
                if (!bridgeActivity.isFinishing() && !bridgeActivity.isDestroyed()) {
                    String pageKey = shortsJsBridge.pageKey;
                    // The platform is taken from the cached page's source, then from
                    // activePlatform, then from currentSource. If none of these is set, the update
                    // is dropped.
                    CachedPage cachedPage = pageKey != null ? (CachedPage) bridgeActivity.cacheEntries.get(pageKey) : null;
                    HostRules pageSource = cachedPage != null ? cachedPage.source : null;
                    Platform pagePlatform = pageSource != null ? pageSource.platform : null;
                    if (pagePlatform == null) {
                        pagePlatform = bridgeActivity.activePlatform;
                        if (pagePlatform == null) {
                            HostRules currentSource = bridgeActivity.currentSource;
                            pagePlatform = currentSource != null ? currentSource.platform : null;
                            if (pagePlatform == null) {
                                return;
                            }
                        }
                    }
                    // The account key is the cached page account's profileName, then currentUrl,
                    // then currentAccountId. If all are null, the update is dropped.
                    Account pageAccount = cachedPage != null ? cachedPage.account : null;
                    String accountId = pageAccount != null ? pageAccount.profileName : null;
                    if (accountId == null) {
                        String currentUrl = bridgeActivity.currentUrl;
                        if (currentUrl == null) {
                            accountId = bridgeActivity.currentAccountId;
                            if (accountId == null) {
                                return;
                            }
                        } else {
                            accountId = currentUrl;
                        }
                    }
                    AccountManager bridgeManager = bridgeActivity.accountManager;
                    if (bridgeManager == null) {
                        CoreFunctions.throwUninitialized("accountManager");
                        throw null;
                    }
                    boolean updated = bridgeManager.updateAccount(pagePlatform, accountId, displayName, avatarUrl);
                    // The UI refreshes only when updateAccount reports a change. The current
                    // account is reloaded only if the visible source uses the same platform.
                    if (updated) {
                        HostRules activeSource = bridgeActivity.currentSource;
                        if ((activeSource != null ? activeSource.platform : null) == pagePlatform) {
                            AccountManager refreshManager = bridgeActivity.accountManager;
                            if (refreshManager == null) {
                                CoreFunctions.throwUninitialized("accountManager");
                                throw null;
                            }
                            bridgeActivity.currentAccount = refreshManager.activeAccount(pagePlatform);
                            bridgeActivity.updateAvatar();
                        }
                        bridgeActivity.updateAccountCards();
                        bridgeActivity.scheduleTimerCheck();
                    }
                }
                return;
            case 5:
                // Kind 5 runs the callback and reports SUCCESS, or FAILURE with the thrown error,
                // to both liveData and the completer, so observers of either see the same outcome.
                String label = (String) this.second;
                Function0 itemClickCallback = (Function0) this.first;
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) this.third;
                SettableFuture completer = (SettableFuture) this.fourth;
                boolean traceEnabled = CommonUtils.isTraceEnabled();
                try {
                    if (traceEnabled) {
                        // The finally block ends the trace section only when traceEnabled was
                        // true, which keeps begin and end paired.
                        Trace.beginSection(CommonUtils.traceSectionName(label));
                    }
                    try {
                        itemClickCallback.invoke();
                        Operation.State.SUCCESS success = Operation.SUCCESS;
                        liveData.postValue(success);
                        completer.set(success);
                    } catch (Throwable error) {
                        liveData.postValue(new Operation.State.FAILURE(error));
                        completer.setException(error);
                    }
                } finally {
                    if (traceEnabled) {
                        Trace.endSection();
                    }
                }
                return;
            case 6:
                // Kind 6 fetches a profile for the account's network from params and profileId. It
                // always posts a PairTaskRunnable for resultCallback to the main handler.
                Platform accountPlatform = ((Account) this.first).network;
                LinkedHashMap params = (LinkedHashMap) this.third;
                String profileId = (String) this.second;
                ProfileLookupCallback resultCallback = (ProfileLookupCallback) this.fourth;
                ExecutorService profileExecutor = AccountNames.executor;
                Object lookupResult;
                try {
                    // Kind 6 dispatches on ordinals 0 to 3. Any other ordinal throws
                    // NoWhenBranchMatchedException, which becomes an Result.Failure like any other lookup
                    // failure.
                    int platformOrdinal = accountPlatform.ordinal();
                    if (platformOrdinal == 0) {
                        lookupResult = AccountNames.lookupYouTube(params, profileId);
                    } else if (platformOrdinal == 1) {
                        lookupResult = AccountNames.lookupInstagram(params, profileId);
                    } else if (platformOrdinal == 2) {
                        lookupResult = AccountNames.lookupFacebook(params, profileId);
                    } else if (platformOrdinal == 3) {
                        lookupResult = AccountNames.lookupTikTok(params, profileId);
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } catch (Throwable error) {
                    lookupResult = new Result.Failure(error);
                }
                Throwable failure = Failures.exceptionOrNull(lookupResult);
                if (failure != null) {
                    String failedKey = accountPlatform.key;
                    failure.getMessage();
                }
                if (!(lookupResult instanceof Result.Failure)) {
                    result = lookupResult;
                }
                // A failed lookup leaves result null, so the callback still runs and receives null
                // instead of never being called.
                ProfileInfo profile = (ProfileInfo) result;
                if (profile != null) {
                    String photoUrl = profile.photoUrl;
                    String profileName = profile.name;
                    if (profileName != null && !StringUtils.isBlank(profileName) || photoUrl != null && !StringUtils.isBlank(photoUrl)) {
                        String loadedKey = accountPlatform.key;
                        if (photoUrl != null) {
                            StringUtils.isBlank(photoUrl);
                        }
                    } else {
                        String emptyKey = accountPlatform.key;
                    }
                } else {
                    String missingKey = accountPlatform.key;
                }
                ((Handler) AccountNames.mainHandler.getValue()).post(new PairTaskRunnable(resultCallback, profile, (byte) 8));
                return;
            default:
                // The default branch reads the scheduler list, the generational id, the
                // Configuration and the WorkDatabase from the four slots in that order.
                List list = (List) this.first;
                WorkGenerationalId owner = (WorkGenerationalId) this.second;
                Configuration configuration = (Configuration) this.third;
                WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                // The default branch cancels owner's work spec id on every scheduler before scheduling the
                // list again.
                for (Scheduler scheduler : (List<Scheduler>) list) {
                    scheduler.cancel(owner.getWorkSpecId());
                }
                Schedulers.schedule(configuration, workDatabase, list);
                return;
        }
    }

    /**
     * Kind 6: the account goes in first, the profile id in second, the lookup params in third and
     * the callback in fourth, as case 6 reads them.
     */
    public BackgroundTask(Account account, LinkedHashMap params, String profileId, ProfileLookupCallback resultCallback) {
        this.kind = 6;
        this.first = account;
        this.third = params;
        this.second = profileId;
        this.fourth = resultCallback;
    }

    /**
     * Kind 4: the activity goes in first, the display name in second, the avatar URL in third and
     * the bridge in fourth.
     */
    public BackgroundTask(MainActivity mainActivity, MainActivity.ShortsJsBridge shortsJsBridge, String displayName, String avatarUrl) {
        this.kind = 4;
        this.first = mainActivity;
        this.fourth = shortsJsBridge;
        this.second = displayName;
        this.third = avatarUrl;
    }

    /**
     * General constructor for the other kinds. The caller must order the objects as the chosen
     * branch casts them; for example, kind 1 expects an ObjectRef, a CountDownLatch, an Account
     * and a Platform.
     */
    public BackgroundTask(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
