package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The feed sources, one per network: the page opened for it, its stored key (history entries name
 * their source by it) and its title. channelName and handle are empty for a network-wide feed; a
 * clip title equal to them is a placeholder.
 */
public enum HostRules {
    YOUTUBE_SHORTS("youtube_shorts", Platform.YOUTUBE, "YouTube Shorts"),
    INSTAGRAM_REELS("instagram_reels", Platform.INSTAGRAM, "Instagram Reels"),
    FACEBOOK_REELS("facebook_reels", Platform.FACEBOOK, "Facebook Reels"),
    TIKTOK_FOR_YOU("tiktok_for_you", Platform.TIKTOK, "TikTok For You");

    public static final EnumEntries<HostRules> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String key;
    public final Platform platform;
    public final String title;
    public final String url;
    public final String channelName = "";
    public final String handle = "";

    HostRules(String key, Platform platform, String title) {
        this.key = key;
        this.platform = platform;
        this.title = title;
        this.url = platform.feedUrl;
    }
}
