/*
 * Holds two untyped fields, delegate and store, which each instance method casts to the types it
 * expects, so an instance only works with the methods that match how it was built, and a mismatch
 * fails with ClassCastException. The static methods keep a vault blob in the Google Drive app-data
 * space: uploadVault and downloadVault first call findVaultFileId, then move bytes through
 * sendHttpRequest. Callers report non-2xx responses through ErrorReporter and return normally or
 * return null, while I/O failures propagate unchecked. The instance methods save a signed-in
 * Google account in SharedPreferences, forward action-mode callbacks, deliver font results on an
 * executor, guard a keyed cache with a lock object, and post work to a task executor.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.provider.FontsContractCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.work.impl.model.WorkGenerationalId;
import java.util.HashMap;
import kotlin.text.Charsets;
import java.util.concurrent.Executor;
import kotlin.Result;

public final class CloudSyncManager {
    /**
     * Base URL of the Google APIs (Drive and userinfo); the system property galbelia.google.api,
     * read at each call, points it elsewhere.
     */
    public static String googleApi() {
        return System.getProperty("galbelia.google.api", "https://www.googleapis.com");
    }

    /**
     * Its role depends on the constructor used: WorkProcessor, KeyedCache, ActionModeDelegate or
     * FontRequestCallback, as each method group casts it.
     */
    public Object delegate;
    /**
     * Counterpart of delegate: SharedPreferences for the account methods, a WindowDelegate, an
     * Executor, a TaskExecutor, or the plain lock object the cache methods synchronize on.
     */
    public Object store;

    /**
     * getClass() on each argument acts as a null check, so a null argument throws
     * NullPointerException before either field is set.
     */
    public CloudSyncManager(WorkProcessor workProcessor, androidx.work.impl.utils.taskexecutor.TaskExecutor actionModeDelegate) {
        workProcessor.getClass();
        actionModeDelegate.getClass();
        this.delegate = workProcessor;
        this.store = actionModeDelegate;
    }

    /**
     * Returns the vault bytes, or null when no vault file exists or the download answers outside
     * 2xx; a missing file costs one list request and no download. Example: a 404 on the media GET
     * reports 404 with the body text truncated at a limit of 140 and yields null.
     */
    public static byte[] downloadVault(String str) {
        str.getClass();
        String findVaultFileId = findVaultFileId(str);
        if (findVaultFileId == null) {
            return null;
        }
        // alt=media asks Drive for the file content rather than its JSON metadata.
        HttpResult sendHttpRequest = sendHttpRequest(googleApi() + "/drive/v3/files/" + findVaultFileId + "?alt=media", "GET", str, 10000, null, null);
        if (sendHttpRequest.isSuccessful()) {
            return (byte[]) sendHttpRequest.body;
        }
        ErrorReporter.report("Drive download HTTP ", sendHttpRequest.statusCode, StringUtils.truncate(140, sendHttpRequest.bodyText()));
        return null;
    }

    /**
     * Performs one blocking request and returns its status code and full body. Every status,
     * including 4xx and 5xx, comes back as a normal result; only connection or stream failures
     * escape, rethrown unchecked through sneakyThrow. The same timeoutMs applies separately to
     * connecting and to reading.
     */
    public static HttpResult sendHttpRequest(String url, String method, String token, int timeoutMs, String contentType, byte[] requestBody) {
        try {
            URLConnection urlConnection = new URL(url).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            try {
                connection.setRequestMethod(method);
            } catch (java.net.ProtocolException e) {
                // Android's HttpURLConnection takes PATCH, the JVM's does not: there it goes as a
                // POST that names the method in X-HTTP-Method-Override, which the Google APIs honour.
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-HTTP-Method-Override", method);
            }
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            try {
                if (requestBody != null) {
                    // setDoOutput must come before getOutputStream, otherwise the connection
                    // refuses to open an output stream.
                    connection.setDoOutput(true);
                    OutputStream outputStream = connection.getOutputStream();
                    try {
                        outputStream.write(requestBody);
                    } catch (Throwable t) {
                        // On a write failure the stream is closed with the original exception
                        // kept, then that exception is rethrown; the close after the try runs only
                        // on success.
                        CloseHelper.closeFinally(outputStream, t);
                        throw t;
                    }
                    outputStream.close();
                }
                int responseCode = connection.getResponseCode();
                InputStream inputStream;
                // Statuses 200 through 299 read the normal stream and all others read the error
                // stream, so an error body such as a 401 message still reaches the caller's
                // report.
                if (200 <= responseCode && responseCode < 300) {
                    inputStream = connection.getInputStream();
                } else {
                    inputStream = connection.getErrorStream();
                }
                byte[] responseBody;
                // getErrorStream can return null, for example when the server sent no body; the
                // empty array keeps HttpResult's body non-null.
                if (inputStream == null) {
                    responseBody = new byte[0];
                } else {
                    try {
                        responseBody = RegexUtil.readAllBytes(inputStream);
                    } catch (Throwable t) {
                        CloseHelper.closeFinally(inputStream, t);
                        throw t;
                    }
                    inputStream.close();
                }
                return new HttpResult(responseCode, responseBody);
            } finally {
                // Runs once the body is read, whether reading succeeded or threw.
                connection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Forgets the signed-in account and the last sync time together, so loadGoogleAccount returns
     * null afterwards; apply writes to disk in the background.
     */
    public final void clearGoogleAccount() {
        ((SharedPreferences) this.store).edit().remove("google_sub").remove("google_name").remove("google_email").remove("google_photo").remove("last_sync_ms").apply();
    }

    /**
     * Reads the cache under the lock object made by the KeyedCache constructor, the same lock
     * getEntry, getEntriesByKey and removeEntry use.
     */
    public final boolean containsEntry(WorkGenerationalId owner) {
        boolean contains;
        synchronized (this.store) {
            contains = ((KeyedCache) this.delegate).cache.containsKey(owner);
        }
        return contains;
    }

    public static GoogleAccount fetchGoogleProfile(String str) {
        try {
            str.getClass();
            HttpResult sendHttpRequest = sendHttpRequest(googleApi() + "/oauth2/v3/userinfo", "GET", str, 8000, null, null);
            String bodyText = sendHttpRequest.bodyText();
            if (!sendHttpRequest.isSuccessful()) {
                ErrorReporter.report("Google userinfo HTTP ", sendHttpRequest.statusCode, StringUtils.truncate(140, bodyText));
                return null;
            }
            JSONObject jSONObject = new JSONObject(bodyText);
            String string = jSONObject.getString("sub");
            String optString = jSONObject.optString("email", "");
            String name = jSONObject.optString("name", StringUtils.substringBefore(optString, "@"));
            String normalizePhotoUrl = normalizePhotoUrl(jSONObject.optString("picture"));
            if (normalizePhotoUrl == null) {
                // Fall back to the Drive profile photo; any failure leaves the photo empty
                Object obj;
                try {
                    HttpResult sendHttpRequest2 = sendHttpRequest(googleApi() + "/drive/v3/about?fields=user(photoLink)", "GET", str, 6000, null, null);
                    if (sendHttpRequest2.isSuccessful()) {
                        JSONObject optJSONObject = new JSONObject(sendHttpRequest2.bodyText()).optJSONObject("user");
                        obj = optJSONObject != null ? normalizePhotoUrl(optJSONObject.optString("photoLink")) : null;
                    } else {
                        obj = null;
                    }
                } catch (Throwable th) {
                    // Captured instead of thrown, so a failure in the photo fallback cannot reach
                    // the outer catch and lose the whole profile.
                    obj = new Result.Failure(th);
                }
                if (obj instanceof Result.Failure) {
                    obj = null;
                }
                normalizePhotoUrl = (String) obj;
            }
            return new GoogleAccount(Objects.requireNonNull(string), Objects.requireNonNull(name), optString, normalizePhotoUrl);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the Drive id of the vault file, or null when the list is empty, the first entry has
     * no usable id, or the status is non-2xx, which is also reported with the body truncated at a
     * limit of 180. Malformed JSON throws.
     */
    public static String findVaultFileId(String str) {
        try {
            str.getClass();
            // Searches only the app-data space, skips trashed files and asks for one result, so
            // only the first match is ever used.
            HttpResult sendHttpRequest = sendHttpRequest(googleApi() + "/drive/v3/files?spaces=appDataFolder&q=name%3D%27shortsflow_vault.enc%27%20and%20trashed%3Dfalse&fields=files(id,modifiedTime,size)&pageSize=1", "GET", str, 8000, null, null);
            String bodyText = sendHttpRequest.bodyText();
            if (sendHttpRequest.isSuccessful()) {
                JSONArray optJSONArray = new JSONObject(bodyText).optJSONArray("files");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(0);
                    String optString = optJSONObject != null ? optJSONObject.optString("id") : null;
                    // optString returns an empty string for a missing id, and this check turns
                    // that into null.
                    if (optString != null && StringUtils.isBlank(optString)) {
                        return null;
                    }
                    return optString;
                }
                return null;
            }
            ErrorReporter.report("Drive list HTTP ", sendHttpRequest.statusCode, StringUtils.truncate(180, bodyText));
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Lets the client callback tear down first, then cancels a pending popup, fades out the mode
     * bar and clears the host's reference to the mode before notifying the host.
     */
    public final void finishActionMode(ActionModeBase mode) {
        ActionModeDelegate actionModeDelegate = (ActionModeDelegate) this.delegate;
        ((ActionMode.Callback) actionModeDelegate.callback).onDestroyActionMode(actionModeDelegate.getActionModeWrapper(mode));
        WindowDelegate actionModeHost = (WindowDelegate) this.store;
        if (actionModeHost.modePopup != null) {
            // Cancels a pending popup show so it cannot run after the mode has closed.
            actionModeHost.window.getDecorView().removeCallbacks(actionModeHost.showPopupRunnable);
        }
        if (actionModeHost.modeView != null) {
            // A fade that is already running is cancelled so two animators never drive the bar's
            // alpha at once; storing the new one in fadeAnimation lets the next call cancel it in
            // turn.
            ViewPropertyAnimatorCompat propertyAnimator = actionModeHost.fadeAnimation;
            if (propertyAnimator != null) {
                propertyAnimator.cancel();
            }
            ViewPropertyAnimatorCompat animate = ViewCompat.animate(actionModeHost.modeView);
            animate.alpha(0.0f);
            actionModeHost.fadeAnimation = animate;
            animate.setListener(new AnimationStateListener(this, (byte) 2));
        }
        actionModeHost.actionMode = null;
        ViewGroup viewGroup = actionModeHost.contentRoot;
        ViewGroupHelper.suppressLayout(viewGroup);
        actionModeHost.onActionModeClosed();
    }

    /**
     * Picks the vault identifier: a signed-in account gets its own, e.g. id 42 gives google:42,
     * and with no account every call gets the same fixed value.
     */
    public static String vaultKeyFor(GoogleAccount account) {
        if (account != null) {
            return "google:" + account.id;
        }
        return "galbelia-portable-vault-v1";
    }

    /**
     * Rebuilds the account written by saveGoogleAccount, and a missing or blank sub or email means
     * there is no account. A blank name falls back to the email. A blank photo, which is how a
     * null photo gets stored, reads back as null.
     */
    public final GoogleAccount loadGoogleAccount() {
        SharedPreferences sharedPreferences = (SharedPreferences) this.store;
        String string = sharedPreferences.getString("google_sub", null);
        if (string == null || StringUtils.isBlank(string)) {
            return null;
        }
        String string2 = sharedPreferences.getString("google_email", null);
        if (string2 == null || StringUtils.isBlank(string2)) {
            return null;
        }
        String string3 = sharedPreferences.getString("google_name", null);
        String name = string3 != null && !StringUtils.isBlank(string3) ? string3 : string2;
        String string4 = sharedPreferences.getString("google_photo", null);
        String photoUrl = string4 != null && !StringUtils.isBlank(string4) ? string4 : null;
        return new GoogleAccount(string, name, string2, photoUrl);
    }

    /**
     * Returns the callback's answer on whether the menu was updated. The menu wrapper is cached
     * per MenuBuilder in the delegate's map, so repeated prepares give the callback the same Menu
     * object instead of a new wrapper each time.
     */
    public final boolean prepareActionMode(ActionModeBase mode, MenuBuilder menuBuilder) {
        ViewGroup viewGroup = ((WindowDelegate) this.store).contentRoot;
        ViewGroupHelper.suppressLayout(viewGroup);
        ActionModeDelegate actionModeDelegate = (ActionModeDelegate) this.delegate;
        ActionMode.Callback callback = (ActionMode.Callback) actionModeDelegate.callback;
        SupportActionModeWrapper actionModeWrapper = actionModeDelegate.getActionModeWrapper(mode);
        HashMap menuCache = (HashMap) actionModeDelegate.menuCache;
        Menu menuWrapper = (Menu) menuCache.get(menuBuilder);
        if (menuWrapper == null) {
            menuWrapper = new MenuWrapperICS((Context) actionModeDelegate.context, menuBuilder);
            menuCache.put(menuBuilder, menuWrapper);
        }
        return callback.onPrepareActionMode(actionModeWrapper, menuWrapper);
    }

    /**
     * Status 0 carries a typeface and posts the success task, and any other status is passed on as
     * a failure code. Both go through the store executor, so the callback runs wherever that
     * executor runs its tasks.
     */
    public final void deliverResult(FontResult result) {
        Executor taskExecutor = (Executor) this.store;
        FontsContractCompat.FontRequestCallback handler = ((FontsContractCompat.FontRequestCallback) this.delegate);
        int status = result.status;
        if (status == 0) {
            Typeface typeface = result.typeface;
            taskExecutor.execute(new TypefaceTask(handler, typeface, (byte) 4, false));
        } else {
            taskExecutor.execute(new StatusTask(handler, status));
        }
    }

    /**
     * Returns the entry for key, creating it if absent, under the shared lock; a null key throws
     * NullPointerException before the lock is taken.
     */
    public final WorkRunToken getEntry(WorkGenerationalId key) {
        key.getClass();
        WorkRunToken entry;
        synchronized (this.store) {
            entry = ((KeyedCache) this.delegate).getOrCreate(key);
        }
        return entry;
    }

    /**
     * Removes, rather than only reads, the entries that removeMatching selects for key and returns
     * them, all under the shared lock.
     */
    public final List<WorkRunToken> getEntriesByKey(String key) {
        key.getClass();
        List<WorkRunToken> removeMatching;
        synchronized (this.store) {
            removeMatching = ((KeyedCache) this.delegate).removeMatching(key);
        }
        return removeMatching;
    }

    /**
     * Writes all four account fields in one editor so they are saved together. A null photo is
     * stored as an empty string, which loadGoogleAccount maps back to null.
     */
    public final void saveGoogleAccount(GoogleAccount account) {
        String str;
        SharedPreferences.Editor putString = ((SharedPreferences) this.store).edit().putString("google_sub", account.id).putString("google_name", account.name).putString("google_email", account.email);
        String str2 = account.photoUrl;
        if (str2 != null) {
            str = str2;
        } else {
            str = "";
        }
        putString.putString("google_photo", str).apply();
    }

    /**
     * Kept under the key that clearGoogleAccount also removes.
     */
    public final void saveLastSyncTime(long timeMs) {
        ((SharedPreferences) this.store).edit().putLong("last_sync_ms", timeMs).apply();
    }

    /**
     * Only checks valueHolder for null here; the work itself is handed to the task executor's
     * executeOnTaskThread instead of running in this call.
     */
    public final void scheduleCallback(WorkRunToken valueHolder, androidx.work.WorkerParameters.RuntimeExtras networkSupplier) {
        valueHolder.getClass();
        ((androidx.work.impl.utils.taskexecutor.TaskExecutor) this.store).executeOnTaskThread(new ScheduleCallbackTask(this, valueHolder, networkSupplier, (byte) 8));
    }

    /**
     * Queues a StopWorkRunnable the same way, with the WorkProcessor held in delegate and the
     * given code.
     */
    public final void stopWork(WorkRunToken valueHolder, int code) {
        valueHolder.getClass();
        ((androidx.work.impl.utils.taskexecutor.TaskExecutor) this.store).executeOnTaskThread(new StopWorkRunnable((WorkProcessor) this.delegate, valueHolder, false, code));
    }

    /**
     * Removes under the shared lock; unlike getEntry, it does not check key for null itself.
     */
    public final WorkRunToken removeEntry(WorkGenerationalId key) {
        WorkRunToken entry;
        synchronized (this.store) {
            entry = ((KeyedCache) this.delegate).remove(key);
        }
        return entry;
    }

    public static String normalizePhotoUrl(String str) {
        String trimAccount;
        if (str == null) {
            trimAccount = null;
        } else {
            trimAccount = StringUtils.trim(str).toString();
        }
        if (trimAccount == null) {
            trimAccount = "";
        }
        if ((trimAccount.length() == 0)) {
            return null;
        }

        if (StringExt.startsWith(trimAccount, "https://", true)) {
            return trimAccount;
        } else if (StringExt.startsWith(trimAccount, "http://", true)) {
            return "https://" + trimAccount.substring(7);
        } else if (StringExt.startsWith(trimAccount, "//", false)) {
            return "https:" + trimAccount;
        }
        return null;
    }

    /**
     * Updates the existing vault file in place when findVaultFileId finds one, otherwise creates
     * it in appDataFolder. HTTP failures are reported and the method returns normally, while I/O
     * errors propagate unchecked.
     */
    public static void uploadVault(String str, byte[] data) {
        try {
            str.getClass();
            String findVaultFileId = findVaultFileId(str);
            if (findVaultFileId != null) {
                // A media upload replaces only the content and keeps the file's id and metadata.
                HttpResult sendHttpRequest = sendHttpRequest(googleApi() + "/upload/drive/v3/files/" + findVaultFileId + "?uploadType=media", "PATCH", str, 10000, "application/octet-stream", data);
                if (sendHttpRequest.isSuccessful()) {
                    return;
                }
                ErrorReporter.report("Drive update HTTP ", sendHttpRequest.statusCode, StringUtils.truncate(180, sendHttpRequest.bodyText()));
                return;
            }
            // The boundary comes from the clock, e.g. sf_boundary_1700 at 1700 ms, and has to
            // match the one named in the Content-Type header of the request below.
            String str2 = "sf_boundary_" + System.currentTimeMillis();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Charset charset = Charsets.UTF_8;
            // The body follows multipart/related: a JSON metadata part naming the file and its
            // appDataFolder parent, then the raw data part. Each part opens with --boundary and
            // the whole body ends with --boundary--, using CRLF line ends and a blank line after
            // each part header.
            byte[] bytes = ("--" + str2 + "\r\n").getBytes(charset);
            byteArrayOutputStream.write(bytes);
            byte[] bytes2 = "Content-Type: application/json; charset=UTF-8\r\n\r\n".getBytes(charset);
            byteArrayOutputStream.write(bytes2);
            byte[] bytes3 = "{\"name\":\"shortsflow_vault.enc\",\"parents\":[\"appDataFolder\"]}".getBytes(charset);
            byteArrayOutputStream.write(bytes3);
            byte[] bytes4 = ("\r\n--" + str2 + "\r\n").getBytes(charset);
            byteArrayOutputStream.write(bytes4);
            byte[] bytes5 = "Content-Type: application/octet-stream\r\n\r\n".getBytes(charset);
            byteArrayOutputStream.write(bytes5);
            byteArrayOutputStream.write(data);
            byte[] bytes6 = ("\r\n--" + str2 + "--\r\n").getBytes(charset);
            byteArrayOutputStream.write(bytes6);
            byte[] byteStream = byteArrayOutputStream.toByteArray();
            HttpResult sendHttpRequest2 = sendHttpRequest(googleApi() + "/upload/drive/v3/files?uploadType=multipart", "POST", str, 10000, "multipart/related; boundary=" + str2, byteStream);
            if (sendHttpRequest2.isSuccessful()) {
                return;
            }
            ErrorReporter.report("Drive upload HTTP ", sendHttpRequest2.statusCode, StringUtils.truncate(180, sendHttpRequest2.bodyText()));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Takes store first and delegate second, the reverse of the order in the other two-argument
     * constructor.
     */
    public CloudSyncManager(Object obj, Object obj2)
    {
        this.store = obj;
        this.delegate = obj2;

    }

    /**
     * A fresh Object becomes the lock that every cache method synchronizes on, shared only by
     * calls made through this instance.
     */
    public CloudSyncManager(KeyedCache keyedCache) {
        this.delegate = keyedCache;
        this.store = new Object();
    }

    /**
     * Leaves both fields null, so every instance method fails until they are assigned.
     */
    public CloudSyncManager()
    {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original exception is
        // thrown unchanged. T is inferred as RuntimeException at each call site, which spares
        // callers a throws clause, and the RuntimeException return type lets them write throw
        // sneakyThrow(t) to end a method.
        throw (T) thrown;
    }
}
