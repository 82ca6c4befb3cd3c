/*
 * Serves two roles: an activity-result callback whose branch is chosen by kind, and a
 * window-insets listener. The result branches handle four cases: 1 is a permission result, 2 is a
 * Google authorization result, 3 writes exported settings to a chosen URI, and every other kind
 * hands a chosen URI and the vault key to VaultFileTask. Both branches 3 and the default do
 * nothing when the URI is null. The insets callback ignores kind and stores the insets as the
 * activity's padding.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.galbelia.app.MainActivity;
import com.google.android.gms.auth.api.identity.AuthorizationResult;

public final class ResultHandler implements WindowInsetsListener, ActivityResultCallback {
    public final MainActivity activity;
    /**
     * Fixed at construction, so each registered callback always takes the same branch.
     */
    public final byte kind;

    public ResultHandler(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        byte kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 1:
                {
                    activity.handlePermissionResult();
                    return;
                }
            case 2:
                {
                    // Google authorization result: run the pending cloud action with the returned token
                    ActivityResult activityResult = (ActivityResult) result;
                    // The pending action is cleared before the result is checked. A cancel or
                    // failure drops it, and a later result cannot run it again.
                    SyncAction pendingAction = activity.pendingSyncAction;
                    activity.pendingSyncAction = null;
                    // -1 is Activity.RESULT_OK. Any other code, or a null data intent, falls
                    // through to the cancelled toast.
                    if (activityResult.getResultCode() == -1) {
                        Intent data = activityResult.getData();
                        if (data != null) {
                            Object outcome;
                            try {
                                if (activity.authorizationClient == null) {
                                    RuntimeChecks.throwUninitialized("authorizationClient");
                                    throw null;
                                }
                                // Parse failures become a Result.Failure and are reported below
                                // rather than thrown.
                                outcome = AuthorizationClient.parseAuthorizationResult(data);
                            } catch (Throwable e) {
                                outcome = new kotlin.Result.Failure(e);
                            }
                            if (!(outcome instanceof kotlin.Result.Failure)) {
                                String accessToken = ((AuthorizationResult) outcome).getAccessToken();
                                // A null or blank token shows a message. A valid token with no
                                // pending action does nothing.
                                if (accessToken != null && !StringUtil.isBlank(accessToken)) {
                                    if (pendingAction != null) {
                                        activity.startCloudSync(pendingAction, accessToken, true);
                                    }
                                } else {
                                    activity.postMessage("Google returned no access token", true);
                                }
                            }
                            // A parse failure, or a throwable from the token handling above, ends
                            // up here. When it has no message, the text falls back to "Google
                            // sign-in failed".
                            Throwable error = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
                            if (error != null) {
                                String message = error.getMessage();
                                activity.postMessage(message == null ? "Google sign-in failed" : message, true);
                            }
                            return;
                        }
                    }
                    Toast.makeText(activity, "Google sign-in cancelled", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                {
                    Uri uri = (Uri) result;
                    if (uri != null) {
                        // accountManager must be initialised; otherwise throwUninitialized reports
                        // it.
                        SharedPreferences preferences = activity.appPreferences();
                        AccountManager accountManager = activity.accountManager;
                        if (accountManager == null) {
                            RuntimeChecks.throwUninitialized("accountManager");
                            throw null;
                        }
                        // The export string is built on this thread; only VaultFileTask runs on
                        // the background executor.
                        String backup = SettingsBackup.exportSettings(preferences, accountManager);
                        activity.backgroundExecutor.execute(new VaultFileTask(activity, backup, uri));
                    }
                    return;
                }
            default:
                {
                    Uri uri = (Uri) result;
                    if (uri != null) {
                        CloudSyncManager syncManager = activity.googleSyncManager;
                        if (syncManager == null) {
                            RuntimeChecks.throwUninitialized("googleSyncManager");
                            throw null;
                        }
                        // The key comes from the stored Google account, matching what
                        // CloudSyncTask uses to encrypt. VaultFileTask is built with the overload
                        // that takes the URI and the key rather than backup text.
                        String vaultKey = CloudSyncManager.vaultKeyFor(syncManager.loadGoogleAccount());
                        activity.backgroundExecutor.execute(new VaultFileTask(activity, uri, vaultKey));
                    }
                    return;
                }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        v.getClass();
        int[] iArr = new int[4];
        // The insets for type mask 7 are copied in left, top, right, bottom order.
        Insets insets = windowInsets.getInsets(7);
        insets.getClass();
        iArr[0] = insets.left;
        iArr[1] = insets.top;
        iArr[2] = insets.right;
        iArr[3] = insets.bottom;
        MainActivity activity = this.activity;
        // The array replaces defaultPadding, and updateContentPadding then applies it. The insets
        // are returned unconsumed, so child views still receive them.
        activity.defaultPadding = iArr;
        activity.updateContentPadding();
        return windowInsets;
    }
}
