/*
 * Holds the views of the quick-switcher dialog layout, one final field per view, all passed in at
 * construction. The fields fall into groups: action buttons, the accounts header and scroll area,
 * the feed row, the locked box with its message, text headers, and four network tabs. Each tab has
 * a card and a dot. Callers reach a view through its field, so no id lookup is needed after the
 * binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** Views of R.layout.dialog_quick_switcher, each named after its id. */
public final class DialogQuickSwitcherBinding {
    /**
     * The layout's root LinearLayout.
     */
    public final LinearLayout root;
    /**
     * The action buttons. Manage-accounts is a plain TextView, while the other five are
     * MaterialButtons.
     */
    public final MaterialButton btnSwitchAddAccount;
    public final MaterialButton btnSwitchGuest;
    public final TextView btnSwitchManageAccounts;
    public final MaterialButton btnSwitchPlayOffline;
    public final MaterialButton btnSwitchPrimaryFeed;
    public final MaterialButton btnSwitchSignIn;
    /**
     * The accounts area: a container, its header row and the horizontal scroll view.
     */
    public final LinearLayout switcherAccountsContainer;
    public final LinearLayout switcherAccountsHeaderRow;
    public final HorizontalScrollView switcherAccountsScroll;
    public final LinearLayout switcherFeedRow;
    /**
     * The locked box and the TextView that shows its message.
     */
    public final LinearLayout switcherLockedBox;
    public final TextView switcherLockedMessage;
    public final TextView switcherMediaHeader;
    public final TextView switcherSubtitle;
    /**
     * A dot and a card exist for each of the four networks. The two sets follow the same order
     * (Facebook, Instagram, TikTok, YouTube), so the dot and the card of a network keep the same
     * position.
     */
    public final View tabDotFacebook;
    public final View tabDotInstagram;
    public final View tabDotTikTok;
    public final View tabDotYouTube;
    public final MaterialCardView tabNetFacebook;
    public final MaterialCardView tabNetInstagram;
    public final MaterialCardView tabNetTikTok;
    public final MaterialCardView tabNetYouTube;

    /**
     * Takes the views in field order and stores them unchanged; nothing here checks them, so a
     * null argument leaves that field null.
     */
    public DialogQuickSwitcherBinding(LinearLayout root, MaterialButton btnSwitchAddAccount, MaterialButton btnSwitchGuest,
                                      TextView btnSwitchManageAccounts, MaterialButton btnSwitchPlayOffline,
                                      MaterialButton btnSwitchPrimaryFeed, MaterialButton btnSwitchSignIn,
                                      LinearLayout switcherAccountsContainer, LinearLayout switcherAccountsHeaderRow,
                                      HorizontalScrollView switcherAccountsScroll, LinearLayout switcherFeedRow,
                                      LinearLayout switcherLockedBox, TextView switcherLockedMessage,
                                      TextView switcherMediaHeader, TextView switcherSubtitle, View tabDotFacebook,
                                      View tabDotInstagram, View tabDotTikTok, View tabDotYouTube,
                                      MaterialCardView tabNetFacebook, MaterialCardView tabNetInstagram,
                                      MaterialCardView tabNetTikTok, MaterialCardView tabNetYouTube) {
        this.root = root;
        this.btnSwitchAddAccount = btnSwitchAddAccount;
        this.btnSwitchGuest = btnSwitchGuest;
        this.btnSwitchManageAccounts = btnSwitchManageAccounts;
        this.btnSwitchPlayOffline = btnSwitchPlayOffline;
        this.btnSwitchPrimaryFeed = btnSwitchPrimaryFeed;
        this.btnSwitchSignIn = btnSwitchSignIn;
        this.switcherAccountsContainer = switcherAccountsContainer;
        this.switcherAccountsHeaderRow = switcherAccountsHeaderRow;
        this.switcherAccountsScroll = switcherAccountsScroll;
        this.switcherFeedRow = switcherFeedRow;
        this.switcherLockedBox = switcherLockedBox;
        this.switcherLockedMessage = switcherLockedMessage;
        this.switcherMediaHeader = switcherMediaHeader;
        this.switcherSubtitle = switcherSubtitle;
        this.tabDotFacebook = tabDotFacebook;
        this.tabDotInstagram = tabDotInstagram;
        this.tabDotTikTok = tabDotTikTok;
        this.tabDotYouTube = tabDotYouTube;
        this.tabNetFacebook = tabNetFacebook;
        this.tabNetInstagram = tabNetInstagram;
        this.tabNetTikTok = tabNetTikTok;
        this.tabNetYouTube = tabNetYouTube;
    }
}
