/*
 * Keeps a list of per-network accounts and the active account id of each network, and stores both
 * as JSON plus per-network keys in a private SharedPreferences file. The constructor restores the
 * list and drops non-guest accounts whose WebView cookie profile no longer holds a session. It
 * also scrubs placeholder names and unusable avatar URLs, then creates a default account for any
 * network with no accounts whose default profile is signed in. Queries read the in-memory list,
 * and each mutator rewrites the whole store through saveAccounts. Cookie checks go through
 * cookieManagerFor, which maps a profile name to the global or a per-profile CookieManager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.webkit.ProfileStore;
import kotlin.Result;
import kotlin.enums.EnumEntries;

// Multi-account store per network, persisted in shared preferences
public final class AccountManager {
    /**
     * Private preferences file holding "accounts_json" and one "active_<network key>" entry per
     * network that has an active account.
     */
    public final SharedPreferences prefs;
    /**
     * In-memory accounts in load and insertion order; the active-account fallbacks pick the first
     * match, so this order decides which account they return.
     */
    public final ArrayList<Account> accounts = new ArrayList<>();
    /**
     * Network to active account id; setActiveAccount can store any id, so readers fall back to the
     * first account of the network when the id matches none.
     */
    public final LinkedHashMap<Platform, String> activeAccounts = new LinkedHashMap<>();

    public AccountManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("shorts_flow_multi_accounts", Context.MODE_PRIVATE);
        accounts.clear();
        activeAccounts.clear();
        // Set when a stored name or avatar had to be replaced, so the sanitized list is written
        // back after loading.
        boolean cleaned = false;
        String json = prefs.getString("accounts_json", null);
        // No stored JSON or a blank string leaves the list empty and goes straight to the
        // active-id and default-account passes.
        if (json != null && !TextOps.isBlank(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    String networkKey = o.optString("network");
                    NetworkResolver resolver = Platform.RESOLVER;
                    resolver.getClass();
                    // A key with no matching network yields null and the entry is skipped without
                    // setting cleaned, so it is dropped from storage only at the next save.
                    Platform network = NetworkResolver.fromKey(networkKey);
                    if (network != null) {
                        String displayName = o.optString("displayName", "Account 1");
                        // A missing name becomes "Account 1"; placeholder text such as "Home" is
                        // replaced the same way and marks the store for rewriting.
                        if (isPlaceholderName(displayName)) { displayName = "Account 1"; cleaned = true; }
                        String rawAvatar = o.optString("avatarUrl");
                        rawAvatar.getClass();

                        // saveAccounts writes a null avatar as "", so a blank value reads back as
                        // no avatar and does not count as a cleanup.
                        if (TextOps.isBlank(rawAvatar)) rawAvatar = null;
                        String cleanAvatar = (rawAvatar != null && !isUnusableAvatarUrl(rawAvatar)) ? rawAvatar : null;
                        if (!EqualityHelper.areEqual(cleanAvatar, rawAvatar)) cleaned = true;

                        // getString throws when "id" or "profileName" is absent; the catch below
                        // then abandons the remaining entries, keeping those already added.
                        String id = Objects.requireNonNull(o.getString("id"));
                        String profileName = Objects.requireNonNull(o.getString("profileName"));
                        boolean isGuest = o.optBoolean("isGuest", false);
                        Account account = new Account(id, network, profileName, displayName, cleanAvatar, isGuest);

                        // Keep guest accounts and accounts whose profile still holds a session cookie
                        if (isGuest || hasSessionCookie(network, profileName)) {
                            // An account whose cookies were cleared is not added, and it vanishes
                            // from storage once a cleanup, migration or later mutation saves the
                            // list.
                            accounts.add(account);
                        }
                    }
                }
            } catch (Throwable ignored) {}
        }

        // Populate active accounts
        EnumEntries entries = Platform.entries;
        EntryIterator networks = new EntryIterator(entries, (byte) 0);
        while (networks.hasNext()) {
            Platform network = (Platform) networks.next();
            String id = prefs.getString("active_" + network.key, null);
            // Only an id matching a kept account of the same network is restored; an id of a
            // dropped account is ignored, and its key is removed at the next save.
            if (id == null || accounts.isEmpty()) continue;
            for (Account account : accounts) {
                if (account.id.equals(id) && account.network == network) {
                    activeAccounts.put(network, id);
                    break;
                }
            }
        }

        // This cleanup save runs before migration, which may save a second time.
        if (cleaned) saveAccounts();

        boolean migrated = false;
        // Create one default account per network when the default profile has a session
        EnumEntries defaultEntries = Platform.entries;
        EntryIterator defaultNetworks = new EntryIterator(defaultEntries, (byte) 0);
        while (defaultNetworks.hasNext()) {
            Platform network = (Platform) defaultNetworks.next();
            // A network that already has any account, guest included, is never migrated.
            if (!accountsFor(network).isEmpty()) continue;
            if (hasSessionCookie(network, "Default")) {
                // A network with key k gets id "k_default", bound to the "Default" profile, and it
                // becomes that network's active account.
                String id = network.key + "_default";
                accounts.add(new Account(id, network, "Default", "Account 1", null, false));
                activeAccounts.put(network, id);
                migrated = true;
            }
        }
        if (migrated) saveAccounts();
    }

    /**
     * Writes the profile's cookies to persistent storage; a null profileName throws
     * NullPointerException from getClass, while a missing manager or any failure in flush is
     * ignored.
     */
    public static void flushCookies(String profileName) {
        profileName.getClass();
        try {
            CookieManager cm = cookieManagerFor(profileName);
            if (cm != null) cm.flush();
        } catch (Throwable ignored) {}
    }

    public static CookieManager cookieManagerFor(String profileName) {
        // The "Default" profile, or any profile when the multi-profile WebView feature is
        // unsupported, uses the process-wide CookieManager; other names go through the
        // ProfileStore.
        if (EqualityHelper.areEqual(profileName, "Default") || !FeatureFlags.isSupported("MULTI_PROFILE")) {
            return CookieManager.getInstance();
        }
        Object result;
        try {
            // Any throwable from the profile lookup is wrapped in a Result.Failure marker, which
            // the return line maps to null.
            result = ProfileStore.getInstance().getProfile(profileName).getCookieManager();
        } catch (Throwable t) {
            result = new Result.Failure(t);
        }
        // A null result means no manager is available; hasSessionCookie then reports no session.
        return (CookieManager) (result instanceof Result.Failure ? null : result);
    }

    // True for Facebook image URLs that are not usable as a square avatar
    public static boolean isUnusableAvatarUrl(String url) {
        // Null or blank URLs are never flagged here; callers drop blank values on their own.
        if (url == null || TextOps.isBlank(url)) return false;
        String lower = url.toLowerCase(Locale.ROOT);
        if (TextOps.contains(lower, "graph.facebook.com", false)) return true;
        if (!TextOps.contains(lower, "fbcdn.net", false)) return false;
        // Wide banner-style size markers are rejected before the regex test.
        if (TextOps.contains(lower, "p1080x430", false) || TextOps.contains(lower, "p1080x", false) || TextOps.contains(lower, "p720x", false)) return true;
        // The first size marker is rejected when one side exceeds the other by more than 35%: for
        // "s400x200", 400 > 200 × 1.35 = 270, so the URL is flagged, while "p320x320" passes on to
        // the final test.
        MatchResultHolder mr = TextRegex.find(sizePattern, lower);
        if (mr != null) {
            RegexGroupList m = (RegexGroupList) mr.groupValues();
            Integer parsedWidth = NumberParser.toIntOrNull((String) m.get(1));
            // A group that fails to parse becomes 0, which skips the ratio test.
            int w = parsedWidth != null ? parsedWidth : 0;
            Integer parsedHeight = NumberParser.toIntOrNull((String) m.get(2));
            int h = parsedHeight != null ? parsedHeight : 0;
            if (w > 0 && h > 0 && (((double) w > (double) h * 1.35) || ((double) h > (double) w * 1.35))) return true;
        }
        // Otherwise only URLs containing this path segment are flagged, and only when none of the
        // three square size markers appears.
        return TextOps.contains(lower, "/t39.30808-6/", false) && !TextOps.contains(lower, "s160x160", false) && !TextOps.contains(lower, "s200x200", false) && !TextOps.contains(lower, "s320x320", false);
    }

    /**
     * Matches "p" or "s" followed by width x height with 2 to 4 digits each; group 1 is the width
     * and group 2 the height.
     */
    public static final TextRegex sizePattern = new TextRegex("[ps](\\d{2,4})x(\\d{2,4})");

    /**
     * Compares lower-cased, trimmed text: exact matches catch single UI or error labels, while the
     * prefix and substring tests catch phrases such as "Go to page" or "Please log in".
     */
    public static boolean isPlaceholderName(String name) {
        if (name == null) return true;
        String clean = TextOps.trim(name).toString();
        if (clean == null) return true;
        String lower = clean.toLowerCase(Locale.ROOT);
        if (TextOps.contains(lower, "status update", false) || TextOps.contains(lower, "something went wrong", false)) return true;
        switch (lower) {
            case "error": case "not found": case "facebook": case "instagram": case "youtube": case "tiktok":
            case "go to profile": case "see your profile": case "view your profile": case "your profile":
            case "edit profile": case "add to story": case "profile": case "menu": case "home": case "watch":
            case "reels": case "post a status update": return true;
        }
        if (StringExt.startsWith(lower, "go to ", false) || StringExt.startsWith(lower, "post a ", false)) return true;
        if (TextOps.contains(lower, "log in", false) || TextOps.contains(lower, "page not found", false) || TextOps.contains(lower, "browser", false) || TextOps.contains(lower, "supported", false) || TextOps.contains(lower, "&#", false)) return true;
        // A name made only of whitespace reaches here empty and counts as a placeholder.
        return lower.length() == 0;
    }

    // True when the profile holds a non-empty session cookie of the network
    public static boolean hasSessionCookie(Platform network, String profileName) {
        network.getClass();
        profileName.getClass();
        // Each profile has its own cookies, so a session in one profile says nothing about
        // another.
        CookieManager cm = cookieManagerFor(profileName);
        if (cm == null) return false;
        // The URLs in cookieUrls are checked in turn, and the first session cookie found ends the
        // search.
        for (String domain : (List<String>) network.cookieUrls) {
            Object result;
            // A failing getCookie is treated like no cookies for that URL.
            try { result = cm.getCookie(domain); } catch (Throwable t) { result = new Result.Failure(t); }
            String cookie = (String) (result instanceof Result.Failure ? null : result);
            if (cookie == null) continue;
            // "a=1; b=" splits into "a=1" and " b="; "a" counts only if it is listed in
            // sessionCookieNames, and "b" never counts because its value is empty.
            for (String part : (List<String>) TextOps.split(cookie, new char[]{';'})) {
                int idx = TextOps.indexOf(part, '=', 0, 6);
                // Parts without '=' or with an empty name, where the index is 0, are skipped.
                if (idx <= 0) continue;
                String name = TextOps.trim(part.substring(0, idx)).toString();
                String value = TextOps.trim(part.substring(idx + 1)).toString();
                // A value of two quote characters is treated as empty.
                if (network.sessionCookieNames.contains(name) && value.length() > 0 && !value.equals("\"\"")) return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list of the network's accounts in store order; changing it does not touch the
     * store.
     */
    public final ArrayList accountsFor(Platform network) {
        network.getClass();
        ArrayList r = new ArrayList();
        for (Account account : accounts) if (account.network == network) r.add(account);
        return r;
    }

    /**
     * Returns null only when the network has no accounts; otherwise it returns the account with
     * the stored active id, or the first account when that id is missing or stale. Guests can be
     * returned.
     */
    public final Account activeAccount(Platform network) {
        network.getClass();
        ArrayList r = accountsFor(network);
        if (r.isEmpty()) return null;
        String id = (String) activeAccounts.get(network);
        Account found = null;
        for (Object o : r) if (((Account) o).id.equals(id)) { found = (Account) o; break; }
        if (found == null) return (Account) CollectionOps.first(r);
        return found;
    }

    /**
     * Same lookup with guests excluded, so a stored guest id falls back to the first non-guest
     * account.
     */
    public final Account activeNonGuestAccount(Platform network) {
        network.getClass();
        ArrayList r = new ArrayList();
        for (Account a : accounts) if (a.network == network && !a.isGuest) r.add(a);
        if (r.isEmpty()) return null;
        String id = (String) activeAccounts.get(network);
        Account found = null;
        for (Object o : r) if (((Account) o).id.equals(id)) { found = (Account) o; break; }
        if (found == null) return (Account) CollectionOps.first(r);
        return found;
    }

    /**
     * Returns the network's existing guest, and on first use creates and saves one with id
     * "<key>_guest".
     */
    public final Account guestAccount(Platform network) {
        network.getClass();
        String networkKey = network.key;
        Object existing = null;
        for (Object o : accounts) {
            Account g = (Account) o;
            if (g.network == network && g.isGuest) { existing = o; break; }
        }
        Account found = (Account) existing;
        if (found != null) return found;
        // With multi-profile support the guest gets its own cookie profile named from the network
        // key; otherwise it shares "Default" with the default account.
        String guestName = FeatureFlags.isSupported("MULTI_PROFILE") ? StringUtils.concat("sf_", networkKey, "_guest") : "Default";
        Account created = new Account(networkKey + "_guest", network, guestName, "Guest", null, true);
        accounts.add(created);
        // The new guest becomes active only when the network has no non-guest account, so it does
        // not displace one.
        if (!hasNonGuestAccounts(network)) activeAccounts.put(network, created.id);
        saveAccounts();
        return created;
    }

    /**
     * New list of the network's non-guest accounts in store order.
     */
    public final ArrayList nonGuestAccounts(Platform network) {
        network.getClass();
        ArrayList r = new ArrayList();
        for (Account a : accounts) if (a.network == network && !a.isGuest) r.add(a);
        return r;
    }

    public final boolean hasAnyNonGuestAccount() {
        if (accounts != null && accounts.isEmpty()) return false;
        for (Account a : accounts) if (!a.isGuest) return true;
        return false;
    }

    /**
     * guestAccount uses this to decide whether a new guest becomes active.
     */
    public final boolean hasNonGuestAccounts(Platform network) {
        network.getClass();
        if (accounts != null && accounts.isEmpty()) return false;
        for (Account a : accounts) if (a.network == network && !a.isGuest) return true;
        return false;
    }

    public final boolean hasAccounts(Platform network) {
        network.getClass();
        return !accountsFor(network).isEmpty();
    }

    /**
     * Serializes every account, guests included, and all active ids through one editor; apply
     * writes asynchronously, so later reads in this object come from the in-memory lists.
     */
    public final void saveAccounts() {
        try {
            JSONArray array = new JSONArray();
            for (Account account : accounts) {
                JSONObject o = new JSONObject();
                o.put("id", account.id);
                o.put("network", account.network.key);
                o.put("profileName", account.profileName);
                o.put("displayName", account.displayName);
                // Null avatars are stored as "", which the constructor reads back as null.
                o.put("avatarUrl", account.avatarUrl != null ? account.avatarUrl : "");
                o.put("isGuest", account.isGuest);
                array.put(o);
            }
            SharedPreferences.Editor editor = prefs.edit().putString("accounts_json", array.toString());
            EnumEntries entries = Platform.entries;
            EntryIterator networks = new EntryIterator(entries, (byte) 0);
            while (networks.hasNext()) {
                Platform network = (Platform) networks.next();
                String id = (String) activeAccounts.get(network);
                // A network without an active id has its key removed, so stale entries do not
                // survive a save.
                if (id != null) editor.putString("active_" + network.key, id);
                else editor.remove("active_" + network.key);
            }
            editor.apply();
        } catch (Throwable t) {
            // JSON or preference failures propagate unchecked rather than being swallowed.
            throw sneakyThrow(t);
        }
    }

    /**
     * Persists at once; the account is not checked against the list, so an unknown id makes
     * activeAccount fall back to the first account.
     */
    public final void setActiveAccount(Account account) {
        activeAccounts.put(account.network, account.id);
        saveAccounts();
    }

    // Accepts only sane display names and avatar URLs; returns true when the account changed
    public final boolean updateAccount(Platform network, String profileName, String displayName, String avatarUrl) {
        network.getClass();
        profileName.getClass();

        // Picks the first account with this network and profile name; if none matches, nothing
        // changes and the method returns false.
        int idx = -1;
        for (int i = 0; i < accounts.size(); i++) {
            Account a = (Account) accounts.get(i);
            if (a.network == network && EqualityHelper.areEqual(a.profileName, profileName)) { idx = i; break; }
        }
        if (idx < 0) return false;

        Account current = (Account) accounts.get(idx);
        String newName = current.displayName;
        String newAvatar = current.avatarUrl;

        // Sanitize name
        if (isPlaceholderName(newName)) newName = "Account 1";
        if (displayName != null) {
            String clean = TextOps.trim(displayName).toString();
            if (clean != null) {
                // A new name must be non-blank, at most 36 characters after trimming and not a
                // placeholder, otherwise the current name stays; "  Travel Log  " becomes "Travel
                // Log".
                boolean bad = TextOps.isBlank(clean) || clean.length() > 36 || isPlaceholderName(clean);
                if (bad) clean = null;
                if (clean != null) newName = clean;
            }
        }

        // Sanitize avatar
        String cleanAvatarUrl = (current.avatarUrl != null && !isUnusableAvatarUrl(current.avatarUrl)) ? current.avatarUrl : null;
        newAvatar = cleanAvatarUrl != null ? cleanAvatarUrl : null;
        if (avatarUrl != null) {
            String clean = TextOps.trim(avatarUrl).toString();
            if (clean != null) {
                boolean ok = StringExt.startsWith(clean, "https://", true) && !isUnusableAvatarUrl(clean);
                String finalAvatar = ok ? clean : null;
                if (finalAvatar != null) newAvatar = finalAvatar;
            }
        }

        // Unchanged data means no save and a false result, so repeated updates do not rewrite
        // preferences.
        if (newName.equals(current.displayName) && EqualityHelper.areEqual(newAvatar, current.avatarUrl)) return false;

        // The copy goes in at the same index, so list order and the active-account fallbacks are
        // unaffected.
        accounts.set(idx, Account.copy(current, newName, newAvatar));
        saveAccounts();
        return true;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown as it is; the
        // declared return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
