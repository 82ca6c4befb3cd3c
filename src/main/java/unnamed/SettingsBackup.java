/*
 * Turns the app's preferences and stored accounts, including each non-guest account's per-host
 * cookies, into a JSON string and back, and seals such strings with password-derived AES-GCM
 * encryption. exportSettings reads SharedPreferences and the AccountManager into a JSON object
 * with "settings" and "accountsPayload" parts, and encryptBackup wraps that text in the v2 binary
 * layout. Going the other way, decrypt or decryptWithAny recovers the text from a v1 or v2 blob,
 * and importSettings parses it, clamps numbers into range, writes preferences, restores cookies
 * and replaces the account list and active-account map. Both directions share deriveKey, so the
 * same passphrase and salt always give the same key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Result;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SettingsBackup {

    /**
     * Four-byte markers at the start of a blob: encryptBackup always writes magicV2, and decrypt
     * compares the first four bytes against each marker to choose the layout.
     */
    public static final byte[] magicV1 = new byte[]{(byte) 83, (byte) 70, (byte) 86, (byte) 49};
    public static final byte[] magicV2 = new byte[]{(byte) 83, (byte) 70, (byte) 86, (byte) 50};
    // Fixed salt used by the v1 backup format
    public static final byte[] kdfSalt = ((String) "GalbeLia-CloudVault-v1-AES256GCM").getBytes(
            Charsets.UTF_8);

    /**
     * Applies a JSON export to preferences and accounts and returns how many accounts were
     * imported plus the "updatedAt" value. Keys missing from the backup fall back to the defaults
     * below, so a partial backup still writes every preference key. If "settings" is absent,
     * preferences are left untouched. If "accountsPayload" or its "accounts" array is absent, or
     * no entry is usable, existing accounts stay as they are and the count is 0. Malformed JSON
     * and other failures are rethrown unchanged through sneakyThrow.
     */
    public static final ImportResult importSettings(String jsonStr, SharedPreferences prefs,
            AccountManager am) {
        try {
            AccountManager accountManager = am;
            JSONObject json = new JSONObject(jsonStr);
            // Missing timestamp reads as 0; the value is only passed through to the result.
            long updatedAt = json.optLong("updatedAt", 0L);
            JSONObject jSettings = json.optJSONObject("settings");
            if (jSettings != null) {
                boolean enabled = jSettings.optBoolean("enabled", true);
                boolean autoSkipAds = jSettings.optBoolean("auto_skip_ads", true);
                boolean skipWatchedVideos = jSettings.optBoolean("skip_watched_videos", false);
                boolean disableDubbing = jSettings.optBoolean("disable_dubbing", true);
                boolean disableSubtitles = jSettings.optBoolean("disable_subtitles", true);
                boolean hideOverlays = jSettings.optBoolean("hide_overlays", true);
                boolean bgAudio = jSettings.optBoolean("bg_audio", true);
                boolean pipEnabled = jSettings.optBoolean("pip_enabled", true);
                boolean pauseComments = jSettings.optBoolean("pause_comments", true);
                boolean wakeLock = jSettings.optBoolean("wake_lock", true);
                boolean preloadFeeds = jSettings.optBoolean("preload_feeds", true);
                boolean offlineOnlyMode = jSettings.optBoolean("offline_only_mode", false);
                // Clamped at once and again when written, so a stored 7 becomes 4 and -1 becomes
                // 0.
                int offlinePackGb = Ranges.clampInt(jSettings.optInt("offline_pack_gb", 0), 0, 4);
                boolean userMuted = jSettings.optBoolean("user_muted", false);
                String preferredLanguagesCsv = jSettings.optString("preferred_languages_csv", "");
                // These cache values are read raw and only clamped when written: for example, 5
                // videos becomes 10 and 500 becomes 100, and a cache_max_mb of 100 becomes 150.
                int cacheVideosPerNet = jSettings.optInt("cache_videos_per_net", 10);
                int cacheExpiryHours = jSettings.optInt("cache_expiry_hours", 12);
                int cacheRefreshMin = jSettings.optInt("cache_refresh_min", 30);
                int cacheMaxMb = jSettings.optInt("cache_max_mb", 500);
                boolean cacheDeleteWatched = jSettings.optBoolean("cache_delete_watched", true);
                boolean cacheWifiOnly = jSettings.optBoolean("cache_wifi_only", false);
                boolean cacheSmartAuto = jSettings.optBoolean("cache_smart_auto", true);
                long delayMs = jSettings.optLong("delay_ms", 200L);
                int themeMode = jSettings.optInt("theme_mode", 1);
                // When the flag is missing it defaults to true only if theme_mode is 2; theme_mode
                // itself is stored without clamping.
                boolean themeChosenAfterLogin = jSettings.optBoolean("theme_chosen_after_login",
                        themeMode == 2);
                int lockScreenPrivacy = jSettings.optInt("lock_screen_privacy", 0);
                // An explicit bg_play_mode wins; otherwise the mode code is derived from the
                // legacy bg_audio flag (true gives 0, false gives 2), and bgAudio is passed in as
                // well.
                BackgroundPlayMode bgMode = BackgroundPlayMode.resolve(
                        jSettings.has("bg_play_mode")
                                ? jSettings.optInt("bg_play_mode", 0)
                                : (jSettings.optBoolean("bg_audio", true) ? 0 : 2),
                        bgAudio);
                // All keys go into one editor so they are applied together. bg_audio is rewritten
                // from the resolved mode rather than the raw flag, so the two keys cannot disagree
                // after import.
                SharedPreferences.Editor editor = prefs.edit()
                        .putBoolean("enabled", enabled)
                        .putBoolean("auto_skip_ads", autoSkipAds)
                        .putBoolean("skip_watched_videos", skipWatchedVideos)
                        .putBoolean("disable_dubbing", disableDubbing)
                        .putBoolean("disable_subtitles", disableSubtitles)
                        .putBoolean("hide_overlays", hideOverlays)
                        .putBoolean("bg_audio", bgMode != BackgroundPlayMode.OFF)
                        .putInt("bg_play_mode", bgMode.code)
                        .putBoolean("pip_enabled", pipEnabled)
                        .putBoolean("pause_comments", pauseComments)
                        .putBoolean("wake_lock", wakeLock)
                        .putBoolean("preload_feeds", preloadFeeds)
                        .putBoolean("offline_only_mode", offlineOnlyMode)
                        .putInt("offline_pack_gb", Ranges.clampInt(offlinePackGb, 0, 4))
                        .putBoolean("user_muted", userMuted)
                        .putInt("cache_videos_per_net", Ranges.clampInt(cacheVideosPerNet, 10, 100))
                        .putInt("cache_expiry_hours", Ranges.clampInt(cacheExpiryHours, 2, 48))
                        .putInt("cache_refresh_min", Ranges.clampInt(cacheRefreshMin, 15, 120))
                        .putInt("cache_max_mb", Ranges.clampInt(cacheMaxMb, 150, 4096))
                        .putBoolean("cache_delete_watched", cacheDeleteWatched)
                        .putBoolean("cache_wifi_only", cacheWifiOnly)
                        .putBoolean("cache_smart_auto", cacheSmartAuto)
                        .putLong("delay_ms", Ranges.clampLong(delayMs, 0L, 2000L))
                        .putInt("theme_mode", themeMode)
                        .putBoolean("theme_chosen_after_login", themeChosenAfterLogin)
                        .putInt("lock_screen_privacy", Ranges.clampInt(lockScreenPrivacy, 0, 2));
                // Only overwrite the languages when the backup contains them
                if (jSettings.has("preferred_languages_csv")) {
                    editor.putString("preferred_languages_csv", preferredLanguagesCsv);
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
                // Reset cached settings state
                AppSettings.cachedSettings = null;
                AppSettings.cachedSettingsAt = 0L;
                AppSettings.cachedSettingsCheckedAt = 0L;
            }

            JSONObject jPayload = json.optJSONObject("accountsPayload");
            int accountsImported = 0;
            if (jPayload != null) {
                // These are the manager's live collections; they are mutated in place below and
                // persisted by saveAccounts at the end.
                LinkedHashMap currentAccounts = accountManager.activeAccounts;
                ArrayList accountsList = accountManager.accounts;
                JSONArray jAccounts = jPayload.optJSONArray("accounts");
                if (jAccounts != null) {
                    ArrayList imported = new ArrayList<>();
                    int len = jAccounts.length();
                    // Entries that are not objects, or whose network key does not resolve to a
                    // Platform, are skipped. The index i1 still counts them, and it feeds the
                    // fallback id.
                    for (int i1 = 0; i1 < len; i1++) {
                        JSONObject jAcc = jAccounts.optJSONObject(i1);
                        if (jAcc == null) {
                            continue;
                        }
                        Platform platform = NetworkResolver.fromKey(jAcc.optString("network"));
                        if (platform == null) {
                            continue;
                        }
                        String profileName =
                                jAcc.optString("profileName", "Default");
                        // Without the MULTI_PROFILE flag every account is folded into the
                        // "Default" profile, so its cookies also go to that profile's cookie
                        // manager.
                        if (!Checks.areEqual(profileName, "Default") &&
                                !FeatureFlags.isEnabled("MULTI_PROFILE")) {
                            profileName = "Default";
                        }
                        boolean isGuest =
                                jAcc.optBoolean("isGuest", false);
                        // Cookies are restored only for non-guest accounts that have a "cookies"
                        // object and a cookie manager for their profile. They are written before
                        // the account list is replaced.
                        if (!isGuest) {
                            JSONObject jCookies =
                                    jAcc.optJSONObject("cookies");
                            CookieManager cm = AccountManager.cookieManagerFor(
                                    profileName);
                            if (jCookies != null && cm != null) {
                                cm.setAcceptCookie(true);
                                Iterator hostIterator = jCookies.keys();

                                while (hostIterator.hasNext()) {
                                    String host = (String) hostIterator.next();
                                    String cookieStr =
                                            jCookies.optString(host);
                                    if (Texts.isBlank(cookieStr)) {
                                        continue;
                                    }

                                    // Each host's value is a "name=value; name2=value2" string. It
                                    // is split on ';' and each part is kept only if its '=' is
                                    // past the first character, so "=x" and parts without '=' are
                                    // dropped. For example, "a=1; b = 2" yields the cookies "a=1"
                                    // and "b=2".
                                    for (Object element :
                                            Texts.split(cookieStr, new char[]{';'})) {
                                        String part =
                                                (String) element;
                                        String trimmed =
                                                Texts.trim(part).toString();
                                        if (Texts.indexOf(trimmed, '=', 0, 6) > 0) {
                                            int eqIndex = Texts.indexOf(trimmed, '=', 0, 6);
                                            String rawName = trimmed.substring(0, eqIndex);
                                            String name =
                                                    Texts.trim(rawName).toString();
                                            String value =
                                                    Texts.trim(trimmed.substring(eqIndex + 1)).toString();
                                            if (name.length() != 0) {
                                                // Every restored cookie gets Path=/ and Secure,
                                                // whatever attributes it had when exported; a
                                                // failure on one cookie is ignored so the rest still
                                                // load.
                                                String str =
                                                        name  + '='  + value  + "; Path=/; Secure";

                                                try {
                                                    cm.setCookie(host, str);
                                                } catch (Throwable ignored) {
                                                }
                                            }
                                        }
                                    }
                                }

                                try {
                                    // Flushed once after all hosts so the restored cookies are
                                    // persisted; a flush failure does not stop the import.
                                    cm.flush();
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        // A missing id becomes platform key + "_restored_" + index, e.g. key "x"
                        // at index 2 gives "x_restored_2"; a blank avatar URL is stored as null.
                        String accId = jAcc.optString("id", platform.key +
                                "_restored_" + i1);
                        String displayName =
                                jAcc.optString("displayName", "Account");
                        String avatar = jAcc.optString("avatarUrl");
                        String avatarUrl = !Texts.isBlank(avatar) ? avatar : null;

                        imported.add(new Account(accId, platform, profileName,
                                displayName, avatarUrl, isGuest));
                    }

                    // Every usable entry reaches imported, so an empty list means no cookies were
                    // written either, and the current accounts are kept.
                    if (imported.isEmpty()) {
                        return new ImportResult(accountsImported, updatedAt);
                    }

                    // The import replaces the account list wholesale, and the active map is
                    // rebuilt from scratch below.
                    accountsList.clear();
                    accountsList.addAll(imported);
                    currentAccounts.clear();
                    JSONObject jActive =
                            jPayload.optJSONObject("activeAccounts");
                    if (jActive != null) {
                        // For each platform, an active id from the backup is kept only if an
                        // imported account has that id on that same network; ids that are blank or
                        // unmatched are ignored.
                        EntryIterator platforms =
                                new EntryIterator(
                                        Platform.entries,
                                        (byte) 0);

                        while (platforms.hasNext()) {
                            Platform platform = (Platform) platforms.next();
                            String activeId =
                                    jActive.optString(platform.key);
                            if (Texts.isBlank(activeId)) {
                                activeId = null;
                            }

                            if (activeId != null && (accountsList == null ||
                                    !accountsList.isEmpty())) {
                                int size = accountsList.size();
                                for (int i2 = 0; i2 < size; i2++) {
                                    Account acc = (Account) accountsList.get(i2);
                                    if (acc.id.equals(activeId) && acc.network == platform) {
                                        currentAccounts.put(platform,
                                                activeId);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Fall back to the first account of each network without an active one
                    EntryIterator remaining =
                            new EntryIterator(Platform.entries, (byte) 0);

                    // Platforms still lacking an active account get the first matching account in
                    // list order; platforms with no accounts stay out of the map.
                    while (remaining.hasNext()) {
                        Platform platform = (Platform) remaining.next();
                        if (!currentAccounts.containsKey(platform)) {
                            Account first = null;
                            int size = accountsList.size();
                            for (int i2 = 0; i2 < size; i2++) {
                                Account acc = (Account) accountsList.get(i2);
                                if (acc.network == platform) {
                                    first = acc;
                                    break;
                                }
                            }

                            if (first != null) {
                                currentAccounts.put(platform,
                                        first.id);
                            }
                        }
                    }

                    // Persists the replaced list and active map.
                    accountManager.saveAccounts();
                    // Counts every usable entry, including guest accounts.
                    accountsImported = imported.size();
                }
            }

            return new ImportResult(accountsImported,
                    updatedAt);
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, so callers see for example a
            // JSONException rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Layout v2: magic | salt(16) | iv(12) | ciphertext; v1: magic | iv(12) | ciphertext
    public static final String decrypt(String password, byte[] data) {
        // Reverses encryptBackup, and also reads v1 blobs; a wrong password or altered data fails
        // at doFinal when GCM tag verification rejects it.
        try {
            boolean v2 = false;
            // A v2 blob needs more than 48 bytes: a 32-byte header (4 marker, 16 salt, 12 IV) plus
            // the 16-byte GCM tag. The v2 marker is tested first, and v1 is considered only if it
            // fails.
            if (data.length > 48) {
                v2 = true;
                for (int i = 0; i <= 3; i++) {
                    if (data[i] != magicV2[i]) {
                        v2 = false;
                        break;
                    }
                }
            }
            boolean v1 = false;
            // A v1 blob needs more than 32 bytes: a 16-byte header (4 marker, 12 IV) plus the
            // 16-byte tag.
            if (!v2 && data.length > 32) {
                v1 = true;
                for (int i = 0; i <= 3; i++) {
                    if (data[i] != magicV1[i]) {
                        v1 = false;
                        break;
                    }
                }
            }
            byte[] salt, iv, ct;
            if (v2) {
                salt = ByteArrays.copyOfRange(data, 4, 20);
                iv = ByteArrays.copyOfRange(data, 20, 32);
                ct = ByteArrays.copyOfRange(data, 32, data.length);
            } else {
                if (!v1) {
                    Errors.illegalArgument("Unrecognized GalbeLia backup format");
                }
                iv = ByteArrays.copyOfRange(data, 4, 16);
                ct = ByteArrays.copyOfRange(data, 16, data.length);
                // v1 has no stored salt, so its key comes from the fixed kdfSalt and depends on
                // the password alone.
                salt = kdfSalt;
            }
            SecretKeySpec key = deriveKey(password, salt);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit tag, matching encryptBackup; the tag sits at the end of ct and is checked
            // by doFinal.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128,
                    iv));
            byte[] plain = cipher.doFinal(ct);
            return new String(plain, Charsets.UTF_8);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tries each distinct passphrase in list order and returns the first plaintext that decrypts.
     * If every attempt fails, the last failure is rethrown. If the list is empty, an
     * IllegalArgumentException is thrown. Each attempt runs the full key derivation, so every
     * extra passphrase adds that cost.
     */
    public static final String decryptWithAny(byte[] blob,
            List passphrases) {
        try {
            Throwable lastError = null;

            for (String passphrase : (List<String>) CollectionUtils.distinct(passphrases)) {
                Object result;

                try {
                    result = decrypt(passphrase, blob);
                } catch (Throwable e) {
                    result = new Result.Failure(e);
                }

                // On success result is the decrypted String, so throwOnFailure does nothing and
                // the cast holds.
                if (!(result instanceof Result.Failure)) {
                    ResultChecks.throwOnFailure(result);
                    return (String) result;
                }

                // Only the most recent failure is kept for the final throw.
                lastError = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            }

            throw lastError == null ? new IllegalArgumentException("Could not decrypt backup") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * PBKDF2 with HMAC-SHA256, 65536 iterations and 256 bits of output gives an AES-256 key. The
     * result depends only on passphrase and salt, which lets decrypt rebuild the key encryptBackup
     * used.
     */
    public static SecretKeySpec deriveKey(String passphrase, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), salt, 65536, 256);
        byte[] keyBytes =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                        .generateSecret(spec).getEncoded();
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Produces the v2 layout. Each call draws a fresh 16-byte salt and 12-byte IV, so encrypting
     * the same text twice gives different blobs. Output length is 32 + plaintext bytes + 16; for
     * example, "{}" gives 2 + 16 = 18 bytes of ciphertext and a 50-byte blob, which passes
     * decrypt's length check of more than 48.
     */
    public static final byte[] encryptBackup(String plaintext, String password) {
        try {
            SecureRandom random = new SecureRandom();
            byte[] salt = new byte[16];
            random.nextBytes(salt);
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            SecretKeySpec key = deriveKey(password, salt);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128,
                    iv));

            byte[] plainBytes = plaintext.getBytes(Charsets.UTF_8);
            byte[] ciphertext = cipher.doFinal(plainBytes);
            // Capacity covers the 32-byte header plus the ciphertext, so the buffer never grows.
            ByteArrayOutputStream out = new ByteArrayOutputStream(32 + ciphertext.length);
            out.write(magicV2);
            out.write(salt);
            out.write(iv);
            out.write(ciphertext);
            return out.toByteArray();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the plain JSON text that importSettings reads; pass it through encryptBackup to get
     * an encrypted blob. Every preference key is written explicitly, so an import of this output
     * never falls back to its defaults.
     */
    public static final String exportSettings(
            SharedPreferences prefs, AccountManager am) {
        try {
            AccountManager accountManager = am;

            boolean bgAudio = prefs.getBoolean("bg_audio", true);
            // Passes null when bg_play_mode was never stored, leaving the choice to the legacy
            // bg_audio flag.
            BackgroundPlayMode bgMode = BackgroundPlayMode.resolve(
                    prefs.contains("bg_play_mode") ? prefs.getInt("bg_play_mode", 0) : null,
                    bgAudio);
            JSONObject settings = new JSONObject();
            boolean enabled = prefs.getBoolean("enabled", true);
            settings.put("enabled", enabled);
            boolean autoSkipAds = prefs.getBoolean("auto_skip_ads", true);
            settings.put("auto_skip_ads", autoSkipAds);
            boolean skipWatchedVideos = prefs.getBoolean("skip_watched_videos", false);
            settings.put("skip_watched_videos", skipWatchedVideos);
            boolean disableDubbing = prefs.getBoolean("disable_dubbing", true);
            settings.put("disable_dubbing", disableDubbing);
            boolean disableSubtitles = prefs.getBoolean("disable_subtitles", true);
            settings.put("disable_subtitles", disableSubtitles);
            boolean hideOverlays = prefs.getBoolean("hide_overlays", true);
            settings.put("hide_overlays", hideOverlays);
            // Written from the resolved mode, so it matches the bg_play_mode code written below.
            settings.put("bg_audio", bgMode != BackgroundPlayMode.OFF);
            boolean pipEnabled = prefs.getBoolean("pip_enabled", true);
            settings.put("pip_enabled", pipEnabled);
            boolean pauseComments = prefs.getBoolean("pause_comments", true);
            settings.put("pause_comments", pauseComments);
            boolean wakeLock = prefs.getBoolean("wake_lock", true);
            settings.put("wake_lock", wakeLock);
            boolean preloadFeeds = prefs.getBoolean("preload_feeds", true);
            settings.put("preload_feeds", preloadFeeds);
            boolean offlineOnlyMode = prefs.getBoolean("offline_only_mode", false);
            settings.put("offline_only_mode", offlineOnlyMode);
            // Only offline_pack_gb is clamped on export; the other numbers go out raw and are
            // clamped by importSettings.
            int offlinePackGb = Ranges.clampInt(prefs.getInt("offline_pack_gb", 0), 0, 4);
            settings.put("offline_pack_gb", offlinePackGb);
            boolean userMuted = prefs.getBoolean("user_muted", false);
            settings.put("user_muted", userMuted);
            String preferredLanguagesCsv = prefs.getString("preferred_languages_csv", "");
            settings.put("preferred_languages_csv", preferredLanguagesCsv == null ? "" : preferredLanguagesCsv);
            int cacheVideosPerNet = prefs.getInt("cache_videos_per_net", 10);
            settings.put("cache_videos_per_net", cacheVideosPerNet);
            int cacheExpiryHours = prefs.getInt("cache_expiry_hours", 12);
            settings.put("cache_expiry_hours", cacheExpiryHours);
            int cacheRefreshMin = prefs.getInt("cache_refresh_min", 30);
            settings.put("cache_refresh_min", cacheRefreshMin);
            int cacheMaxMb = prefs.getInt("cache_max_mb", 500);
            settings.put("cache_max_mb", cacheMaxMb);
            boolean cacheDeleteWatched = prefs.getBoolean("cache_delete_watched", true);
            settings.put("cache_delete_watched", cacheDeleteWatched);
            boolean cacheWifiOnly = prefs.getBoolean("cache_wifi_only", false);
            settings.put("cache_wifi_only", cacheWifiOnly);
            boolean cacheSmartAuto = prefs.getBoolean("cache_smart_auto", true);
            settings.put("cache_smart_auto", cacheSmartAuto);
            long delayMs = prefs.getLong("delay_ms", 200L);
            settings.put("delay_ms", delayMs);
            int themeMode = prefs.getInt("theme_mode", 1);
            settings.put("theme_mode", themeMode);
            boolean themeChosenAfterLogin = prefs.getBoolean("theme_chosen_after_login", false);
            settings.put("theme_chosen_after_login", themeChosenAfterLogin);
            int lockScreenPrivacy = prefs.getInt("lock_screen_privacy", 0);
            settings.put("lock_screen_privacy", lockScreenPrivacy);
            settings.put("bg_play_mode", bgMode.code);

            JSONObject payload = new JSONObject();
            payload.put("version", 2);
            // Export time in milliseconds; importSettings returns it as updatedAt.
            payload.put("updatedAt", System.currentTimeMillis());
            payload.put("settings", settings);

            JSONArray jAccounts = new JSONArray();
            ArrayList accountsList = accountManager.accounts;
            int size = accountsList.size();
            for (int i = 0; i < size; i++) {
                Account acc = (Account) accountsList.get(i);
                JSONObject cookies = new JSONObject();
                Platform platform = acc.network;
                // Guest accounts, and accounts whose profile has no cookie manager, are exported
                // with an empty cookies object.
                if (!acc.isGuest) {
                    CookieManager cm = AccountManager.cookieManagerFor(acc.profileName);
                    if (cm != null) {
                        try {
                            // Flushed first so the values read below include cookies still held in
                            // memory.
                            cm.flush();
                        } catch (Throwable ignored) {
                        }

                        // Cookies are read for each URL in the platform's cookieUrls. Failed or
                        // blank reads are left out. Keys are those URLs, which importSettings
                        // later passes to setCookie as the host.
                        for (String host : (List<String>) platform.cookieUrls) {
                            Object result;
                            try {
                                result = cm.getCookie(host);
                            } catch (Throwable e) {
                                result = new Result.Failure(e);
                            }

                            String cookie = result instanceof Result.Failure ? null : (String) result;
                            if (cookie != null &&
                                    !Texts.isBlank(cookie)) {
                                cookies.put(host, cookie);
                            }
                        }
                    }
                }

                JSONObject acctJson = new JSONObject();
                // A null avatar goes out as "", which importSettings turns back into null through
                // its blank check.
                acctJson.put("id", acc.id).put("network", platform.key).put("profileName", acc.profileName).put("displayName", acc.displayName).put("avatarUrl", acc.avatarUrl == null ?
                        "" : acc.avatarUrl).put("isGuest", acc.isGuest).put("cookies", cookies);
                jAccounts.put(acctJson);
            }

            JSONObject jActive = new JSONObject();
            // Active accounts are exported as network key to account id, the shape importSettings
            // looks up by platform.key.
            for (Object entryObj : accountManager.activeAccounts.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                Platform platform = (Platform) entry.getKey();
                String activeId = (String) entry.getValue();
                jActive.put(platform.key, activeId);
            }

            JSONObject accountsPayload = new JSONObject();
            accountsPayload.put("accounts", jAccounts);
            accountsPayload.put("activeAccounts", jActive);
            payload.put("accountsPayload", accountsPayload);

            return payload.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type lets callers write "throw
        // sneakyThrow(...)" so the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
