/*
 * Copies one captured snapshot of pack and offline-cache state into the activity's pack dialog. It
 * sets the status line, the fetch button, the size label, the offline-play button, the usage line
 * and the footer. Apart from these inputs, run reads only the activity's dialog binding and banner
 * holder, then asks the activity to refresh its cache views. When the activity is finishing or
 * destroyed, or the dialog binding is null, run returns without touching any view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.galbelia.app.MainActivity;

import java.util.ArrayList;

public final class PackStatusUpdater implements Runnable {
    public final MainActivity activity;
    public final String statusText;
    public final CacheConfig fetchState;
    public final PackInfo packInfo;
    public final CacheSnapshot offlineState;
    public final ArrayList packNames;
    public final String footerText;

    public PackStatusUpdater(MainActivity activity, String statusText, CacheConfig fetchState, PackInfo packInfo, CacheSnapshot offlineState, ArrayList packNames, String footerText) {
        this.activity = activity;
        this.statusText = statusText;
        this.fetchState = fetchState;
        this.packInfo = packInfo;
        this.offlineState = offlineState;
        this.packNames = packNames;
        this.footerText = footerText;
    }

    @Override
    public final void run() {
        PackInfo packInfo = this.packInfo;
        boolean packEnabled = packInfo.packEnabled;
        MainActivity mainActivity = this.activity;
        PackDialogBinding packDialogBinding = mainActivity.packDialog;
        // The guard comes before any view access, so a run after teardown or after the dialog is
        // gone does nothing.
        if (mainActivity.isFinishing() || mainActivity.isDestroyed() || packDialogBinding == null) {
            return;
        }
        TextView footerLabel = packDialogBinding.footerLabel;
        MaterialButton playOfflineButton = packDialogBinding.playOfflineButton;
        MaterialButton fetchButton = packDialogBinding.fetchButton;
        TextView usageLabel = packDialogBinding.usageLabel;
        packDialogBinding.statusLabel.setText(this.statusText);
        boolean fetchEnabled;
        // Fetch stays usable when fetching is allowed or pack mode is on; otherwise the button is
        // disabled and dimmed to 0.45 alpha.
        if (this.fetchState.fetchAllowed || packEnabled) {
            fetchEnabled = true;
        } else {
            fetchEnabled = false;
        }
        fetchButton.setEnabled(fetchEnabled);
        fetchButton.setAlpha(fetchEnabled ? 1.0f : 0.45f);
        CacheBudget cacheBudget = packInfo.budget;
        int packSizeGb = packInfo.packSizeGb;
        // In pack mode the button and the size label show the pack size in GB; otherwise they show
        // the fixed texts Fetch Fresh Now and Auto.
        fetchButton.setText(packEnabled ? Strings.surround(packSizeGb, "Pack ", " GB Now") : "Fetch Fresh Now");
        packDialogBinding.sizeLabel.setText(packEnabled ? Strings.withSuffix(packSizeGb, " GB") : "Auto");
        int readyCount = this.offlineState.readyCount;
        // A ready count above zero enables the button and shows the count in its label; at zero
        // the button is disabled and dimmed.
        playOfflineButton.setText(readyCount > 0 ? Strings.surround(readyCount, "Play Offline (", ")") : "Play Offline");
        playOfflineButton.setEnabled(readyCount > 0);
        playOfflineButton.setAlpha(readyCount > 0 ? 1.0f : 0.45f);
        CacheRow bannerBinding = mainActivity.bannerHolder;
        // The banner is updated only when its holder exists, but refreshCacheUi runs in every
        // case.
        if (bannerBinding != null) {
            mainActivity.updateOfflineStatus(bannerBinding);
        }
        mainActivity.refreshCacheUi();
        ArrayList names = this.packNames;
        if (packEnabled) {
            if (names.isEmpty()) {
                // No names given: fall back to every known platform.
                names = new ArrayList<>(CollectionHelpers.sizeOrDefault(Platform.entries));
                // This loop appends each Platform's key to a new list, so the packNames field
                // itself is never changed by the fallback.
                EntryIterator iterator = new EntryIterator(Platform.entries, (byte) 0);
                while (iterator.hasNext()) {
                    names.add(((Platform) iterator.next()).key);
                }
            }
            // Without a cache budget, the usage line falls back to fixed text built around the
            // pack size.
            usageLabel.setText(cacheBudget != null ? cacheBudget.describePack(names) : Strings.surround(packSizeGb, "Offline Pack ", " GB \u2022 usage-based full videos"));
            usageLabel.setVisibility(View.VISIBLE);
        } else if (packInfo.autoEnabled) {
            if (names.isEmpty()) {
                // No names given: fall back to every known platform.
                names = new ArrayList<>(CollectionHelpers.sizeOrDefault(Platform.entries));
                EntryIterator iterator = new EntryIterator(Platform.entries, (byte) 0);
                while (iterator.hasNext()) {
                    names.add(((Platform) iterator.next()).key);
                }
            }
            usageLabel.setText((cacheBudget != null ? cacheBudget.describeAuto(names) : "Auto full \u2022 usage-based").concat(" \u2022 \u24d8"));
            usageLabel.setVisibility(View.VISIBLE);
        } else {
            // With neither pack nor auto mode on, the usage line is removed from the layout
            // entirely.
            usageLabel.setVisibility(View.GONE);
        }
        String footer = this.footerText;
        // The footer is shown only for text that is not blank; otherwise it is removed with GONE.
        if (!StringUtils.isBlank(footer)) {
            footerLabel.setText(footer);
            footerLabel.setVisibility(View.VISIBLE);
        } else {
            footerLabel.setVisibility(View.GONE);
        }
    }
}
