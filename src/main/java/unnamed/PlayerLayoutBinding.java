/*
 * Holds final references to the views of one layout: a root frame, four bindings for included
 * layouts, and the rows, images, texts, buttons, progress bar, scroll view, card and six view
 * stubs inside it. Callers reach views through these fields instead of looking them up by id. The
 * constructor only stores what it is given, so all wiring happens wherever the binding is built.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Every field is final, so a binding can never be pointed at different views; to work with a newly
 * inflated layout, build a new binding.
 */
public final class PlayerLayoutBinding {
    public final FrameLayout rootFrame;
    /**
     * Four separate included-layout bindings share one type, so only their constructor position
     * tells them apart.
     */
    public final IncludedLayoutBinding headerBinding;
    public final IncludedLayoutBinding footerBinding;
    public final IncludedLayoutBinding sideBinding;
    public final IncludedLayoutBinding overlayBinding;
    public final LinearLayout topRow;
    public final LinearLayout bottomRow;
    public final ImageView thumbnail;
    public final ImageView avatar;
    public final ImageView iconOne;
    public final ImageView badge;
    public final ImageView indicatorIcon;
    public final FrameLayout mediaContainer;
    public final ImageView moreIcon;
    public final View divider;
    public final TextView titleText;
    public final LinearLayout infoRow;
    public final ImageView statusIcon;
    /**
     * The Material linear progress indicator, which can show determinate progress or run as an
     * indeterminate bar.
     */
    public final LinearProgressIndicator progressBar;
    public final TextView durationText;
    public final TextView viewsText;
    public final TextView dateText;
    public final TextView channelText;
    public final TextView descriptionText;
    public final ImageView closeIcon;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    /**
     * NestedScrollView supports nested scrolling, so it can work with a scrolling parent such as a
     * coordinator layout.
     */
    public final NestedScrollView scrollView;
    public final ImageView shareIcon;
    public final LinearLayout extraRow;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final LinearLayout actionRow;
    /**
     * Material card container; its own styling comes from the Material component, not from this
     * binding.
     */
    public final MaterialCardView cardView;
    public final LinearLayout detailRow;
    public final ImageView detailIcon;
    public final TextView detailText;
    public final ImageView trailingIcon;
    public final TextView trailingText;
    public final LinearLayout footerRow;
    public final FrameLayout overlayFrame;
    /**
     * Each ViewStub is an invisible, zero-size placeholder until it is inflated or made visible.
     * At that point it replaces itself in the hierarchy with its layout. The field still points at
     * the detached stub, not at the inflated view, and inflating the same stub a second time
     * throws because it no longer has a parent.
     */
    public final ViewStub stubOne;
    public final ViewStub stubTwo;
    public final ViewStub stubThree;
    public final ViewStub stubFour;
    public final ViewStub stubFive;
    public final ViewStub stubSix;
    public final FrameLayout bottomFrame;

    /**
     * Takes 49 views in the same order as the fields. Many neighbours share a type, such as the
     * three labels, the two buttons or the six stubs, so swapping two at a call site still
     * compiles but quietly binds the wrong view.
     */
    public PlayerLayoutBinding(FrameLayout rootFrame, IncludedLayoutBinding headerBinding, IncludedLayoutBinding footerBinding, IncludedLayoutBinding sideBinding, IncludedLayoutBinding overlayBinding,
                               LinearLayout topRow, LinearLayout bottomRow, ImageView thumbnail, ImageView avatar,
                               ImageView iconOne, ImageView badge, ImageView indicatorIcon, FrameLayout mediaContainer, ImageView moreIcon,
                               View divider, TextView titleText, LinearLayout infoRow,
                               ImageView statusIcon, LinearProgressIndicator progressBar, TextView durationText, TextView viewsText,
                               TextView dateText, TextView channelText, TextView descriptionText,
                               ImageView closeIcon, MaterialButton primaryButton, MaterialButton secondaryButton, NestedScrollView scrollView,
                               ImageView shareIcon, LinearLayout extraRow, TextView firstLabel, TextView secondLabel, TextView thirdLabel,
                               LinearLayout actionRow, MaterialCardView cardView, LinearLayout detailRow, ImageView detailIcon,
                               TextView detailText, ImageView trailingIcon, TextView trailingText, LinearLayout footerRow,
                               FrameLayout overlayFrame, ViewStub stubOne, ViewStub stubTwo, ViewStub stubThree,
                               ViewStub stubFour, ViewStub stubFive, ViewStub stubSix, FrameLayout bottomFrame) {
        // Assigned without null checks, so a null argument is stored as null and fails only when
        // that field is later used.
        this.rootFrame = rootFrame;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.sideBinding = sideBinding;
        this.overlayBinding = overlayBinding;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.thumbnail = thumbnail;
        this.avatar = avatar;
        this.iconOne = iconOne;
        this.badge = badge;
        this.indicatorIcon = indicatorIcon;
        this.mediaContainer = mediaContainer;
        this.moreIcon = moreIcon;
        this.divider = divider;
        this.titleText = titleText;
        this.infoRow = infoRow;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.durationText = durationText;
        this.viewsText = viewsText;
        this.dateText = dateText;
        this.channelText = channelText;
        this.descriptionText = descriptionText;
        this.closeIcon = closeIcon;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.scrollView = scrollView;
        this.shareIcon = shareIcon;
        this.extraRow = extraRow;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.actionRow = actionRow;
        this.cardView = cardView;
        this.detailRow = detailRow;
        this.detailIcon = detailIcon;
        this.detailText = detailText;
        this.trailingIcon = trailingIcon;
        this.trailingText = trailingText;
        this.footerRow = footerRow;
        this.overlayFrame = overlayFrame;
        this.stubOne = stubOne;
        this.stubTwo = stubTwo;
        this.stubThree = stubThree;
        this.stubFour = stubFour;
        this.stubFive = stubFive;
        this.stubSix = stubSix;
        this.bottomFrame = bottomFrame;
    }

}
