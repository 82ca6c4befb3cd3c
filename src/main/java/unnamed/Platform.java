package unnamed;

import com.espierto.galbelia.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The four networks the app shows, with their keys, labels, accent colours, feed and sign-in
 * pages, and the cookie URLs and session cookie names that tell whether a profile is signed in.
 * The order matters: ordinal 0 is YouTube, 1 Instagram, 2 Facebook and 3 TikTok (the fetchers,
 * the profile lookups and the Meta follow-up sign-in are chosen by ordinal).
 *
 * Every network URL goes through {@link #siteUrl}: the system property {@code galbelia.sites}, when
 * set to a base such as {@code http://127.0.0.1:8080}, moves each site under that base (host kept
 * as the first path segment), so a local server can stand in for the real sites. Unset, the
 * URLs are the real ones.
 */
public enum Platform {
    YOUTUBE("youtube", "YouTube", R.color.accent_youtube, true,
            "https://m.youtube.com/shorts",
            "https://accounts.google.com/ServiceLogin?service=youtube&continue=https%3A%2F%2Fm.youtube.com%2F",
            new String[]{"https://www.youtube.com", "https://m.youtube.com"},
            new String[]{"SID", "__Secure-1PSID", "__Secure-3PSID", "SAPISID"}),
    INSTAGRAM("instagram", "Instagram", R.color.accent_instagram, false,
            "https://www.instagram.com/reels/",
            "https://www.instagram.com/accounts/login/",
            new String[]{"https://www.instagram.com"},
            new String[]{"sessionid"}),
    FACEBOOK("facebook", "Facebook", R.color.accent_facebook, false,
            "https://m.facebook.com/reel/",
            "https://m.facebook.com/login/",
            new String[]{"https://www.facebook.com", "https://m.facebook.com"},
            new String[]{"c_user", "xs"}),
    TIKTOK("tiktok", "TikTok", R.color.accent_tiktok, true,
            "https://www.tiktok.com/foryou",
            "https://www.tiktok.com/login",
            new String[]{"https://www.tiktok.com"},
            new String[]{"sessionid", "sessionid_ss", "sid_tt"});

    /** The setting that points every network URL at a replacement; unset means the real sites. */
    public static final String SITES_PROPERTY = "galbelia.sites";

    /** Every network, in declaration order. */
    public static final EnumEntries<Platform> entries = EnumEntriesKt.enumEntries(values());

    /** The key lookup, {@link NetworkResolver#fromKey}. */
    public static final NetworkResolver RESOLVER = new NetworkResolver((byte) 0);

    /** Stored key: accounts, backups, history and cache entries name the network by it. */
    public final String key;
    public final String label;
    /** R.color.accent_* of the network's tab and chart bars. */
    public final int accentColor;
    /** True when the network's feed can be watched in a guest profile, without signing in. */
    public final boolean supportsGuest;
    public final String feedUrl;
    public final String signInUrl;
    /** URLs whose cookies are checked, restored and expired for a profile of this network. */
    public final List<String> cookieUrls;
    /** A non-empty cookie of one of these names at a cookie URL means the profile is signed in. */
    public final List<String> sessionCookieNames;

    Platform(String key, String label, int accentColor, boolean supportsGuest, String feedUrl,
             String signInUrl, String[] cookieUrls, String[] sessionCookieNames) {
        this.key = key;
        this.label = label;
        this.accentColor = accentColor;
        this.supportsGuest = supportsGuest;
        this.feedUrl = siteUrl(feedUrl);
        this.signInUrl = siteUrl(signInUrl);
        String[] urls = new String[cookieUrls.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = siteUrl(cookieUrls[i]);
        }
        this.cookieUrls = Collections.unmodifiableList(Arrays.asList(urls));
        this.sessionCookieNames = Collections.unmodifiableList(Arrays.asList(sessionCookieNames));
    }

    /**
     * The URL to use for a real network URL: unchanged, or with "https://host" replaced by
     * "<base>/host" when {@code galbelia.sites} is set (the network URLs above are built with it
     * when the class loads).
     */
    public static String siteUrl(String url) {
        String base = System.getProperty(SITES_PROPERTY);
        if (url == null || base == null || base.isEmpty() || !url.startsWith("https://")) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/" + url.substring("https://".length());
    }
}
