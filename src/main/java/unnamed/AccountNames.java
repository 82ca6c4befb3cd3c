package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Names of accounts: the name shown for an account, and the name and photo of a network profile
 * read from its public profile page (the og:title and og:image of the page). Lookups run on
 * executor and report on mainHandler.
 */
public final class AccountNames {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Lazy<Handler> mainHandler = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));

    private static final Pattern OG_TITLE = Pattern.compile("<meta[^>]+property=\"og:title\"[^>]+content=\"([^\"]*)\"");
    private static final Pattern OG_IMAGE = Pattern.compile("<meta[^>]+property=\"og:image\"[^>]+content=\"([^\"]*)\"");

    private AccountNames() {
    }

    /** The name shown for an account: its display name, or its profile name when that is a placeholder. */
    public static String nameOf(Account account) {
        return AccountManager.isPlaceholderName(account.displayName) ? account.profileName : account.displayName;
    }

    /** YouTube: a handle ("@name") or a channel id. */
    public static ProfileInfo lookupYouTube(Map<String, String> headers, String profileId) throws Exception {
        String path = profileId.startsWith("@") ? profileId : "channel/" + profileId;
        return lookup("https://m.youtube.com/" + path, headers);
    }

    public static ProfileInfo lookupInstagram(Map<String, String> headers, String profileId) throws Exception {
        return lookup("https://www.instagram.com/" + profileId + "/", headers);
    }

    public static ProfileInfo lookupFacebook(Map<String, String> headers, String profileId) throws Exception {
        return lookup("https://m.facebook.com/" + profileId, headers);
    }

    /** TikTok: the user name, with or without its "@". */
    public static ProfileInfo lookupTikTok(Map<String, String> headers, String profileId) throws Exception {
        return lookup("https://www.tiktok.com/" + (profileId.startsWith("@") ? profileId : "@" + profileId), headers);
    }

    /** Reads the page with the given request headers; null when it names neither a title nor an image. */
    private static ProfileInfo lookup(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Platform.siteUrl(url)).openConnection();
        connection.setConnectTimeout(6000);
        connection.setReadTimeout(6000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            String page = new String(out.toByteArray(), StandardCharsets.UTF_8);
            String name = metaContent(OG_TITLE, page);
            String photo = metaContent(OG_IMAGE, page);
            return name == null && photo == null ? null : new ProfileInfo(name, photo);
        } finally {
            connection.disconnect();
        }
    }

    private static String metaContent(Pattern pattern, String page) {
        Matcher matcher = pattern.matcher(page);
        return matcher.find() ? Html.fromHtml(matcher.group(1), Html.FROM_HTML_MODE_LEGACY).toString() : null;
    }
}
