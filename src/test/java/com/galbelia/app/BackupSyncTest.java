/*
 * Tests backup-file export and import and Google Drive sync through MainActivity's settings menu,
 * with Drive served by stubs.DriveServer. Before each test a DriveServer starts on port 0 with
 * token "tok-1", and its address and the SignInStandIn token and account go into system
 * properties; after each test the server stops and all those properties are cleared. start() seeds
 * accounts, cookies and two settings, and forget() changes them all so that whatever a restore
 * brings back is visible. menu() opens settings, clicks a row and returns any picker intent, and
 * pick() answers it with DOC. settle() alternates the background executor and the main looper,
 * since sync work moves between the two.
 */
package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.DriveServer;
import stubs.SignInStandIn;
import unnamed.Account;
import unnamed.AccountManager;
import unnamed.CloudSyncManager;
import unnamed.Platform;
import unnamed.SettingsBackup;

/** Backup file export and import, Google Drive sync (on stubs.DriveServer), and their rules. */
@RunWith(RobolectricTestRunner.class)
public class BackupSyncTest {
    /**
     * This passphrase opens file backups made while not signed in to Google; with a Google account
     * the key is "google:" plus its sub.
     */
    private static final String PORTABLE = "galbelia-portable-vault-v1";
    /** The document the picker hands back (a content URI, as the system pickers do). */
    private static final Uri DOC = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Agalbelia_backup.sfvault");
    /**
     * The name of the encrypted vault file the Drive server holds.
     */
    private static final String VAULT = "shortsflow_vault.enc";
    /**
     * start() checks for YT's exact text to decide whether to set a YouTube cookie, so YT must
     * appear unchanged in the JSON it is given.
     */
    private static final String YT = "{\"id\":\"yt_a\",\"network\":\"youtube\",\"profileName\":\"Default\",\"displayName\":\"Ann\"}";
    private static final String IG = "{\"id\":\"ig_b\",\"network\":\"instagram\",\"profileName\":\"Default\",\"displayName\":\"Bob\"}";

    private DriveServer drive;

    @Before
    public void pointAtDrive() throws Exception {
        // The server accepts the same token that the sign-in property hands out, so sync requests
        // made with it match.
        drive = new DriveServer(0, "tok-1", "me@example.com", "Me");
        System.setProperty("galbelia.google.api", drive.baseUrl());
        System.setProperty(SignInStandIn.TOKEN, "tok-1");
        System.setProperty(SignInStandIn.ACCOUNT, "me@example.com");
    }

    @After
    public void clear() {
        drive.stop();
        // RESULT is cleared as well because one test sets it to "cancelled".
        for (String key : new String[]{"galbelia.google.api", SignInStandIn.TOKEN, SignInStandIn.ACCOUNT, SignInStandIn.RESULT}) {
            System.clearProperty(key);
        }
    }

    /** Signed-in accounts (with their session cookies) and a setting, then the main screen. */
    private static MainActivity start(String accountsJson) {
        Context app = RuntimeEnvironment.getApplication();
        // Instagram always gets a session cookie and YouTube only when its account is seeded;
        // "active_youtube" is "yt_a" either way.
        if (accountsJson.contains(YT)) {
            CookieManager.getInstance().setCookie(Platform.YOUTUBE.cookieUrls.get(0), "SID=yt1");
        }
        CookieManager.getInstance().setCookie(Platform.INSTAGRAM.cookieUrls.get(0), "sessionid=ig1");
        app.getSharedPreferences("shorts_flow_multi_accounts", 0).edit().putString("accounts_json", accountsJson)
                .putString("active_youtube", "yt_a").commit();
        // cache_max_mb 800 and languages "ar,en" are the values later restores are checked
        // against.
        app.getSharedPreferences("shorts_flow_prefs", 0).edit().putInt("cache_max_mb", 800)
                .putString("preferred_languages_csv", "ar,en").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Changes what a backup holds: the setting, the accounts and their cookies. */
    private static void forget(MainActivity activity) {
        // Every item a backup restores is changed or cleared here, so after a restore each one can
        // only have come from the backup.
        activity.getPrefs().edit().putInt("cache_max_mb", 300).remove("preferred_languages_csv").commit();
        activity.accountManager.accounts.clear();
        activity.accountManager.activeAccounts.clear();
        activity.accountManager.saveAccounts();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** Runs the background executor's queue and the main looper until both are quiet. */
    private static void settle(MainActivity activity) throws Exception {
        // Each round submits an empty task and blocks until it has run, up to 60 s, then idles the
        // looper. Callbacks run there may queue more background work, so there are three rounds.
        for (int i = 0; i < 3; i++) {
            ((ExecutorService) activity.backgroundExecutor).submit(() -> { }).get(60, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(Dialog dialog, String text) {
        // The text is the assertion message; performClick returns true only when a click listener
        // ran.
        View view = TestViews.find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        assertTrue(text, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row of the settings menu; returns the picker intent it launched, if any. */
    private static Intent menu(MainActivity activity, String row) throws Exception {
        activity.showSettings(true);
        click(ShadowDialog.getLatestDialog(), row);
        settle(activity);
        // Null when the row started no activity for result, as with Drive sync, which needs no
        // picker.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** The document picker answers with that URI. */
    private static void pick(MainActivity activity, Intent picker, Uri uri) throws Exception {
        // The result arrives as RESULT_OK with the URI as data, like a system document picker's
        // answer.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        settle(activity);
    }

    private static List<String> accountIds(AccountManager accounts) {
        List<String> ids = new ArrayList<>();
        for (Account account : accounts.accounts) {
            // Entries read "id:displayName" so a list of accounts compares as a list of strings.
            ids.add(account.id + ":" + account.displayName);
        }
        return ids;
    }

    private static SharedPreferences googleStore() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shorts_flow_google_sync", 0);
    }

    @Test
    public void exportedFileImportsBackSettingsAccountsAndCookies() throws Exception {
        MainActivity activity = start("[" + YT + "," + IG + "]");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes written to DOC are collected in saved.
        shadowOf(activity.getContentResolver()).registerOutputStream(DOC, saved);

        Intent create = menu(activity, "Export backup file");
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("galbelia_backup.sfvault", create.getStringExtra(Intent.EXTRA_TITLE));
        pick(activity, create, DOC);
        assertEquals("Backup file saved", ShadowToast.getTextOfLatestToast());
        byte[] blob = saved.toByteArray();
        // The file starts with the ASCII header "SFV2". It decrypts with the portable key because
        // nobody is signed in to Google, and it carries YouTube's cookie.
        assertEquals("SFV2", new String(blob, 0, 4, StandardCharsets.US_ASCII));
        assertTrue(SettingsBackup.decrypt(PORTABLE, blob).contains("SID=yt1"));

        forget(activity);
        Intent open = menu(activity, "Import backup file");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(activity.getContentResolver()).registerInputStream(DOC, new ByteArrayInputStream(blob));
        pick(activity, open, DOC);
        // Import brings back the setting, the languages, both accounts in order, YouTube's active
        // id and both cookies.
        assertEquals("Restored from backup file (2 accounts)", ShadowToast.getTextOfLatestToast());
        assertEquals(800, activity.getPrefs().getInt("cache_max_mb", 0));
        assertEquals("ar,en", activity.getPrefs().getString("preferred_languages_csv", null));
        assertEquals(Arrays.asList("yt_a:Ann", "ig_b:Bob"), accountIds(activity.accountManager));
        assertEquals("yt_a", activity.accountManager.activeAccounts.get(Platform.YOUTUBE));
        assertTrue(CookieManager.getInstance().getCookie(Platform.YOUTUBE.cookieUrls.get(0)).contains("SID=yt1"));
        assertTrue(CookieManager.getInstance().getCookie(Platform.INSTAGRAM.cookieUrls.get(0)).contains("sessionid=ig1"));
    }

    @Test
    public void signInUploadRestoreIntoClearedSettingsThenDelete() throws Exception {
        // Drive sync opens no picker; the sheet's message line reports the outcome.
        MainActivity activity = start("[" + IG + "]");
        assertNull(menu(activity, "Google Drive sync"));
        // The outcome replaces the sheet's "Syncing with Google Drive…" line.
        assertEquals("Synced settings & accounts to Google", activity.dialogState.messageView.getText().toString());
        // The stored Google sub gives the vault key "google:<sub>", and the uploaded vault carries
        // Instagram's cookie.
        String sub = googleStore().getString("google_sub", null);
        assertTrue(SettingsBackup.decrypt("google:" + sub, drive.content(VAULT)).contains("sessionid=ig1"));
        assertTrue(activity.syncCard.accountText.getText().toString().startsWith("me@example.com\nLast sync: "));

        // Signing out forgets the sub and shows the sign-in prompt again.
        click(ShadowDialog.getLatestDialog(), "Sign out");
        assertEquals("Signed out of Google Cloud Sync", ShadowToast.getTextOfLatestToast());
        assertNull(googleStore().getString("google_sub", null));
        assertEquals(View.VISIBLE, activity.syncCard.promptView.getVisibility());

        forget(activity);
        Dialog syncDialog = ShadowDialog.getLatestDialog();
        // With local state cleared by forget(), signing in again restores from Drive: the 800
        // setting and Bob's account return, last_sync_ms is set and the message line is hidden.
        click(syncDialog, "Sign in & sync");
        settle(activity);
        assertTrue(ShadowToast.showedToast("Restored from Google Drive (1 account)"));
        assertEquals(View.GONE, activity.dialogState.messageView.getVisibility());
        assertEquals(800, activity.getPrefs().getInt("cache_max_mb", 0));
        assertEquals(Arrays.asList("ig_b:Bob"), accountIds(activity.accountManager));
        assertTrue(googleStore().getLong("last_sync_ms", 0) > 0);
        assertEquals(View.VISIBLE, activity.syncCard.signOutView.getVisibility());
        // After the restore a dialog offers YouTube sign-in; it is dismissed so later dialog
        // lookups find the menu's dialogs.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(TestViews.find(offer.getWindow().getDecorView(), "Sign in to YouTube?"));
        offer.dismiss();

        // A later sync uploads the changed setting, so the vault then holds 1000.
        activity.getPrefs().edit().putInt("cache_max_mb", 1000).commit();
        menu(activity, "Google Drive sync");
        assertTrue(SettingsBackup.decrypt("google:" + sub, drive.content(VAULT)).contains("\"cache_max_mb\":1000"));

        // Deleting removes the Drive vault and also signs out, clearing the sub.
        menu(activity, "Delete cloud backup");
        click(ShadowDialog.getLatestDialog(), "Delete");
        settle(activity);
        assertEquals("Cloud backup deleted • Google Sync disconnected", activity.dialogState.messageView.getText().toString());
        assertNull(drive.content(VAULT));
        assertNull(googleStore().getString("google_sub", null));
    }

    /** Imports these bytes as the picked file; returns the toast. */
    private static String importFile(MainActivity activity, byte[] bytes) throws Exception {
        shadowOf(activity.getContentResolver()).registerInputStream(DOC, new ByteArrayInputStream(bytes));
        pick(activity, menu(activity, "Import backup file"), DOC);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private static byte[] v1Blob(String json, String passphrase) throws Exception {
        // Builds the older file format: "SFV1", a random 12-byte IV, then AES-GCM output with a
        // 128-bit tag. The key comes from PBKDF2-HMAC-SHA256 over the passphrase with a fixed
        // salt, 65536 iterations and 256 bits.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(passphrase.toCharArray(),
                "GalbeLia-CloudVault-v1-AES256GCM".getBytes(StandardCharsets.UTF_8), 65536, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("SFV1".getBytes(StandardCharsets.US_ASCII));
        out.write(iv);
        out.write(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        return out.toByteArray();
    }

    @Test
    public void importTriesThePortableThenTheGoogleKeyAndReportsBadFiles() throws Exception {
        // A stored sub of "42" counts as signed in, so "google:42" is the account key for both
        // import and export.
        googleStore().edit().putString("google_sub", "42").putString("google_email", "me@example.com").commit();
        MainActivity activity = start("[]");
        // A v1 file under the portable key and a current file under "google:42" both import, and
        // each sets the cache size it carries.
        assertEquals("Restored from backup file (0 accounts)", importFile(activity, v1Blob("{\"settings\":{\"cache_max_mb\":700}}", PORTABLE)));
        assertEquals(700, activity.getPrefs().getInt("cache_max_mb", 0));
        assertEquals("Restored from backup file (0 accounts)", importFile(activity,
                SettingsBackup.encryptBackup("{\"settings\":{\"cache_max_mb\":900}}", "google:42")));
        assertEquals(900, activity.getPrefs().getInt("cache_max_mb", 0));

        // A well-formed file under another account's key fails to decrypt.
        assertEquals("Import failed: Could not decrypt backup", importFile(activity, SettingsBackup.encryptBackup("{}", "google:7")));
        // An unknown "SFV3" header is not recognised.
        assertEquals("Import failed: Unrecognized GalbeLia backup format",
                importFile(activity, "SFV3 this is no GalbeLia backup at all, only text".getBytes(StandardCharsets.US_ASCII)));
        // Cutting a v1 file to 32 bytes (4 header, 12 IV, 16 more) is reported as unrecognised,
        // not as a failed decryption.
        assertEquals("Import failed: Unrecognized GalbeLia backup format", importFile(activity, Arrays.copyOf(v1Blob("{}", PORTABLE), 32)));
        // Signed in, the export takes the account's key.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(DOC, saved);
        pick(activity, menu(activity, "Export backup file"), DOC);
        assertTrue(SettingsBackup.decrypt("google:42", saved.toByteArray()).contains("\"cache_max_mb\":900"));
        // This stream throws on its first write, and the export toast appends the exception's
        // message to "Export failed: ".
        shadowOf(activity.getContentResolver()).registerOutputStream(DOC, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        });
        pick(activity, menu(activity, "Export backup file"), DOC);
        assertEquals("Export failed: No space left on device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importClampsSettingsAndRepairsAccounts() {
        // Calls importSettings directly, without the activity, and checks prefs, accounts and
        // cookies afterwards.
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("shorts_flow_prefs", 0);
        prefs.edit().putString("preferred_languages_csv", "ar").commit();
        AccountManager accounts = new AccountManager(app);
        String ig = Platform.INSTAGRAM.cookieUrls.get(0);
        String tt = Platform.TIKTOK.cookieUrls.get(0);
        // The settings are out of range: 9, 5, 99, 1, 10000, -5 and 7, plus bg_audio false. The
        // accounts are an unknown network, an Instagram account with no id under profile "Work"
        // and a mixed cookie string, and a TikTok guest with a cookie. The active map points
        // Instagram at a missing id.
        String json = "{\"settings\":{\"offline_pack_gb\":9,\"cache_videos_per_net\":5,\"cache_expiry_hours\":99,\"cache_refresh_min\":1,"
                + "\"cache_max_mb\":10000,\"delay_ms\":-5,\"lock_screen_privacy\":7,\"bg_audio\":false},"
                + "\"accountsPayload\":{\"accounts\":[{\"network\":\"myspace\"},"
                + "{\"network\":\"instagram\",\"profileName\":\"Work\",\"cookies\":{\"" + ig + "\":\"sessionid=s1; =x; flag\"}},"
                + "{\"id\":\"tt1\",\"network\":\"tiktok\",\"isGuest\":true,\"cookies\":{\"" + tt + "\":\"sid_tt=z\"}}],"
                + "\"activeAccounts\":{\"instagram\":\"gone\",\"tiktok\":\"tt1\"}}}";
        // Two accounts are imported; the unknown network is dropped.
        assertEquals(2, SettingsBackup.importSettings(json, prefs, accounts).accountsImported);

        // Values come back as 4, 10, 48, 15, 4096, 0 and 2. bg_audio false becomes bg_play_mode 2,
        // and languages, which the backup lacks, stay "ar".
        assertEquals(4, prefs.getInt("offline_pack_gb", -1));
        assertEquals(10, prefs.getInt("cache_videos_per_net", -1));
        assertEquals(48, prefs.getInt("cache_expiry_hours", -1));
        assertEquals(15, prefs.getInt("cache_refresh_min", -1));
        assertEquals(4096, prefs.getInt("cache_max_mb", -1));
        assertEquals(0, prefs.getLong("delay_ms", -1));
        assertEquals(2, prefs.getInt("lock_screen_privacy", -1));
        assertEquals(2, prefs.getInt("bg_play_mode", -1));
        assertEquals("ar", prefs.getString("preferred_languages_csv", null));
        // The id-less account gets "instagram_restored_1", and both get the name "Account". "Work"
        // becomes "Default", and the missing active id is replaced by the restored one.
        assertEquals(Arrays.asList("instagram_restored_1:Account", "tt1:Account"), accountIds(accounts));
        assertEquals("Default", accounts.accounts.get(0).profileName);
        assertEquals("instagram_restored_1", accounts.activeAccounts.get(Platform.INSTAGRAM));
        // From "sessionid=s1; =x; flag" only the named pair is set; the guest's TikTok cookie is
        // not set at all.
        assertEquals("sessionid=s1", CookieManager.getInstance().getCookie(ig));
        assertNull(CookieManager.getInstance().getCookie(tt));
    }

    @Test
    public void driveRestoreNeedsABackupAndDeleteTakes404AsDeleted() throws Exception {
        // Restoring with no vault on Drive shows a toast, yet the Google account stays stored.
        MainActivity activity = start("[" + IG + "]");
        menu(activity, "Restore from Google Drive");
        assertEquals("No cloud backup found in Google Drive yet", ShadowToast.getTextOfLatestToast());
        // The account was stored before the restore failed: the label shows it.
        assertEquals("Google Sync: me@example.com", activity.binding.thirdLabel.getText().toString());
        // A Drive backup opens with the account's key alone.
        CloudSyncManager.uploadVault("tok-1", SettingsBackup.encryptBackup("{\"settings\":{\"cache_max_mb\":900}}", PORTABLE));
        // The vault is encrypted with the portable key, so this restore leaves the cache size at
        // 800, not 900.
        menu(activity, "Restore from Google Drive");
        assertEquals(800, activity.getPrefs().getInt("cache_max_mb", 0));

        // Sync uploads a vault, then the server deletes it on its own, so the delete below gets a
        // 404; that still counts as deleted and disconnects.
        menu(activity, "Google Drive sync");
        drive.deleteElsewhere(VAULT);
        menu(activity, "Delete cloud backup");
        click(ShadowDialog.getLatestDialog(), "Delete");
        settle(activity);
        assertEquals("Cloud backup deleted • Google Sync disconnected", activity.dialogState.messageView.getText().toString());
        assertNull(googleStore().getString("google_sub", null));
    }

    @Test
    public void cancelledOrTokenlessSignInIsReported() throws Exception {
        MainActivity activity = start("[]");
        // A cancelled sign-in shows a toast and leaves no pending sync action.
        System.setProperty(SignInStandIn.RESULT, "cancelled");
        menu(activity, "Google Drive sync");
        assertEquals("Google sign-in cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(activity.pendingSyncAction);

        // With no token property, sign-in yields no access token, and no Google account is stored.
        System.clearProperty(SignInStandIn.RESULT);
        System.clearProperty(SignInStandIn.TOKEN);
        menu(activity, "Google Drive sync");
        assertEquals("Google returned no access token", ShadowToast.getTextOfLatestToast());
        assertNull(googleStore().getString("google_sub", null));
    }
}
