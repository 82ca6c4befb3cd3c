package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Views of the open settings panel's cache row (MainActivity.bannerHolder): its two switches, which
 * a tap on the row flips, and the theme and offline status labels the activity rewrites.
 */
public final class CacheRow {
    public final View root;
    public final CompoundButton primaryToggle;
    public final CompoundButton secondaryToggle;
    public final TextView themeLabel;
    public final TextView offlineStatusLabel;

    public CacheRow(View root, CompoundButton primaryToggle, CompoundButton secondaryToggle, TextView themeLabel, TextView offlineStatusLabel) {
        this.root = root;
        this.primaryToggle = primaryToggle;
        this.secondaryToggle = secondaryToggle;
        this.themeLabel = themeLabel;
        this.offlineStatusLabel = offlineStatusLabel;
    }
}
