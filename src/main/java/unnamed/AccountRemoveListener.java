/*
 * Signs a profile out when its remove button is clicked, clearing its cached pages, playback
 * state, stored account entry and WebView profile or cookies, then refreshing the MainActivity
 * screens and the account dialog. onClick reads activity state first, then edits AccountManager
 * and saves it, and only afterwards updates the UI and decides whether to dismiss the dialog or
 * rebuild its rows.
 */
package unnamed;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.galbelia.app.BackgroundMediaService;
import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.webkit.ProfileStore;
import androidx.webkit.WebViewFeature;
import kotlin.Result;
import kotlin.collections.CollectionsKt;

public final class AccountRemoveListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Account account;
    public final Platform network;
    public final BottomSheetDialog dialog;
    public final boolean finishAfter;
    public final AccountListBinding accountList;

    public AccountRemoveListener(MainActivity activity, Account account, Platform network, BottomSheetDialog dialog, boolean finishAfter, AccountListBinding accountList) {
        this.activity = activity;
        this.account = account;
        this.network = network;
        this.dialog = dialog;
        this.finishAfter = finishAfter;
        this.accountList = accountList;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Account currentAccount = activity.currentAccount;
        String currentName = currentAccount != null ? currentAccount.profileName : null;
        Account account = this.account;
        String profileName = account.profileName;
        // wasCurrent is computed from currentAccount before that field is cleared below, so the
        // later stop-playback and reset-to-home branches can still use it.
        boolean wasCurrent = EqualityUtils.areEqual(currentName, profileName);
        // Drop every cached page that belongs to the removed profile.
        Iterable iterable = activity.cacheEntries.values();
        // getClass on the values view throws at once if cacheEntries returned null.
        iterable.getClass();
        ArrayList list = new ArrayList<>();
        for (Object entry : iterable) {
            Object cached;
            Object entryCopy = cached = entry;
            if (EqualityUtils.areEqual(((CachedPage) cached).account.profileName, profileName)) {
                list.add(entryCopy);
            }
        }
        // Keys are gathered into a separate list before any removeWebView call, so the removal
        // loop never iterates the live cacheEntries view.
        ArrayList list1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object entry = list.get(i);
            i++;
            list1.add(((CachedPage) entry).key);
        }
        int size1 = list1.size();
        int i1 = 0;
        while (i1 < size1) {
            Object url = list1.get(i1);
            i1++;
            activity.removeWebView((String) url);
        }
        if (EqualityUtils.areEqual(activity.currentAccountId, profileName) && activity.activeWebView != null) {
            activity.closeActiveWebView();
        }
        if (wasCurrent) {
            activity.feedActive = false;
            activity.currentSource = null;
            activity.currentAccount = null;
            CacheManager cacheLock = BackgroundMediaService.cacheLock;
            // Playback is stopped only when the removed profile was the one on screen.
            CacheManager.stopPlayback(activity);
        }
        AccountManager accountManager = activity.accountManager;
        if (accountManager == null) {
            Checks.throwUninitialized("accountManager");
            // A null accountManager ends the click with an exception; throw null makes sure
            // nothing after it runs even if the call above returns.
            throw null;
        }
        CollectionsKt.removeAll(accountManager.accounts, new AccountFilter(account, (byte) 4));
        // If the removed profile was the platform's active one, fall back to another of its accounts.
        LinkedHashMap accountsByPlatform = accountManager.activeAccounts;
        Platform platform = account.network;
        if (EqualityUtils.areEqual(accountsByPlatform.get(platform), account.id)) {
            Account remaining = (Account) CollectionsKt.firstOrNull(accountManager.accountsFor(platform));
            if (remaining != null) {
                accountsByPlatform.put(platform, remaining.id);
            } else {
                // With no account left for the platform, its entry is removed rather than left
                // pointing at the deleted id.
                accountsByPlatform.remove(platform);
            }
        }
        // Saved once, after both the account list and the active-id map have changed.
        accountManager.saveAccounts();
        // The WebView profile is deleted only when profileName is not "Default" and the
        // MULTI_PROFILE check passes; any Throwable there is swallowed, so the UI updates below
        // still run.
        if (!EqualityUtils.areEqual(profileName, "Default") && WebViewFeature.isFeatureSupported("MULTI_PROFILE")) {
            try {
                ProfileStore provider = ProfileStore.getInstance();
                if (!WebViewFeature.isFeatureSupported("MULTI_PROFILE")) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                provider.deleteProfile(profileName);
            } catch (Throwable e) {}
        } else {
            // Without a separate WebView profile, expire the platform's session cookies instead.
            CookieManager manager = AccountManager.cookieManagerFor(profileName);
            // A null manager means no cookie is cleared and flush is not called.
            if (manager != null) {
                for (String domain : (List<String>) platform.cookieUrls) {
                    Object cookie;
                    try {
                        cookie = manager.getCookie(domain);
                    } catch (Throwable e) {
                        cookie = new Result.Failure(e);
                    }
                    // A failed getCookie leaves cookie as null, so that domain is skipped and the
                    // loop goes on to the next one.
                    if (cookie instanceof Result.Failure) {
                        cookie = null;
                    }
                    String cookieHeader = (String) cookie;
                    if (cookieHeader != null) {
                        for (String pair : (List<String>) StringUtils.split(cookieHeader, new char[]{';'})) {
                            int eq = StringUtils.indexOf(pair, '=', 0, 6);
                            // Only a positive eq is used; the name is the text before it, and only
                            // names listed in platform.sessionCookieNames are overwritten with an empty
                            // value and Max-Age=0, which expires them on that domain for Path=/.
                            if (eq > 0) {
                                String cookieName = StringUtils.trim(pair.substring(0, eq)).toString();
                                if (platform.sessionCookieNames.contains(cookieName)) {
                                    manager.setCookie(domain, cookieName + "=; Max-Age=0; Path=/");
                                }
                            }
                        }
                    }
                }
                // Flushed once after every domain has been handled.
                manager.flush();
            }
        }
        activity.applyThemeMode();
        activity.updateAccountCards();
        activity.scheduleControlsHide(false);
        activity.scheduleTimerCheck();
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, account.displayName.concat(" signed out"), Toast.LENGTH_SHORT).show();
        AccountManager accountManager1 = activity.accountManager;
        if (accountManager1 == null) {
            Checks.throwUninitialized("accountManager");
            throw null;
        }
        Platform network = this.network;
        // Emptiness is read after the removal and save, so it counts only the accounts still left
        // for the dialog's platform.
        boolean empty = accountManager1.accountsFor(network).isEmpty();
        BottomSheetDialog dialog = this.dialog;
        boolean finishAfter = this.finishAfter;
        if (empty) {
            dialog.dismiss();
            if (finishAfter) {
                activity.resetToHome();
            }
        } else {
            // Rows are rebuilt in place; the reset to home happens here only if the removed
            // profile was the current one and finishAfter is set.
            MainActivity.populateAccountRows(accountList, activity, network, dialog, finishAfter);
            if (wasCurrent && finishAfter) {
                activity.resetToHome();
            }
        }
    }
}
