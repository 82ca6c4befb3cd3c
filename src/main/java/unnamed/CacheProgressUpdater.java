/*
 * Completion step of a cache fetch on MainActivity. It clears the activity's active-fetch flag,
 * then either starts a queued picker fetch or fills the submenu progress row (bar, percent text,
 * label, icon). The row is filled from the channel state, cached count and account snapshot. Every
 * input except labelRef is captured when the updater is built; labelRef's element is read only
 * when run executes.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.espierto.galbelia.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Ref;

/**
 * Runs when a cache fetch ends. It shows the final status in the progress row, then reschedules
 * hideCacheProgressTask after a delay that depends on the outcome.
 */
public final class CacheProgressUpdater implements Runnable {
    public final MainActivity activity;
    public final SubmenuDialogBinding binding;
    public final CacheStatusEntry channelState;
    public final Ref.ObjectRef labelRef;
    public final int cachedCount;
    public final NetworkCacheStatus snapshot;
    public final ArrayList accounts;
    public final int total;

    public CacheProgressUpdater(MainActivity activity, SubmenuDialogBinding submenuDialogBinding, CacheStatusEntry channelCacheState, Ref.ObjectRef ref, int cachedCount, NetworkCacheStatus accountCacheSnapshot, ArrayList accounts, int total) {
        this.activity = activity;
        this.binding = submenuDialogBinding;
        this.channelState = channelCacheState;
        this.labelRef = ref;
        this.cachedCount = cachedCount;
        this.snapshot = accountCacheSnapshot;
        this.accounts = accounts;
        this.total = total;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        SubmenuDialogBinding submenuBinding = this.binding;
        CacheStatusEntry channelCacheState = this.channelState;
        Ref.ObjectRef ref = this.labelRef;
        int cachedCount = this.cachedCount;
        NetworkCacheStatus snapshot = this.snapshot;
        ArrayList accounts = this.accounts;
        int total = this.total;

        // The flag is cleared before the lifecycle check, so it is reset even when the activity is
        // finishing or destroyed and no UI is touched.
        activity.cacheFetchActive = false;

        ActionTask runnable = activity.hideCacheProgressTask;
        Handler handler = activity.mainHandler;

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // A pending offline pack takes priority: the flag is consumed and a picker fetch
            // starts instead of a result being shown, and the hide task is not rescheduled.
            if (activity.offlinePackPending) {
                activity.offlinePackPending = false;
                activity.startPickerFetch();
            } else {
                // The binding's generic slots are cast to bar, percent text, label and icon; a
                // slot holding another view type throws ClassCastException here.
                LinearProgressIndicator progress = (LinearProgressIndicator) submenuBinding.first;
                TextView percent = (TextView) submenuBinding.third;
                TextView label = (TextView) submenuBinding.fifth;
                ImageView icon = (ImageView) submenuBinding.fourth;
                // The bar is set to full with animation, whatever the outcome.
                progress.setProgressCompat(100, true);
                long delay;
                // There are four outcomes, tested in order: a channel state, some items cached,
                // nothing cached with accounts listed, and nothing cached with no accounts. Each
                // sets the icon, label, percent text and its own display delay in milliseconds.
                if (channelCacheState != null) {
                    icon.setImageResource(R.drawable.ic_bolt);
                    // The text held by labelRef wins; when it is blank, the channel's statusText
                    // is shown instead.
                    CharSequence text = (CharSequence) ref.element;
                    if (StringUtils.isBlank(text)) {
                        text = channelCacheState.statusText;
                    }
                    label.setText(text);
                    percent.setText("");
                    delay = 3600L;
                } else {
                    if (cachedCount > 0) {
                        // Without a snapshot, the total falls back to this run's count. For
                        // example, cachedCount 3, snapshot total 10 and total 12 with accounts
                        // listed give "Cached +3 (10/12) • tap for status".
                        int cachedTotal = snapshot != null ? snapshot.cachedTotal : cachedCount;
                        icon.setImageResource(R.drawable.ic_check_circle);
                        label.setText(!accounts.isEmpty() ? "Cached +" + cachedCount + " (" + cachedTotal + "/" + total + ") • tap for status" : "Ready • cached +" + cachedCount + " (" + cachedTotal + "/" + total + ")");
                        percent.setText("100%");
                        // The status stays longer (3.8 s against 2.4 s) when accounts are listed,
                        // matching the tap hint in that label.
                        delay = accounts.isEmpty() ? 2400L : 3800L;
                    } else if (!accounts.isEmpty()) {
                        // Nothing was cached but accounts exist, so only the first account's
                        // platform is reported. Its status is looked up in the snapshot's
                        // channelStates by platform key.
                        Platform p = (Platform) CollectionUtils.first(accounts);

                        CacheStatusEntry state = snapshot != null ? (CacheStatusEntry) snapshot.channelStates.get(p.key) : null;
                        String summary = "0 cached";
                        if (state != null) {
                            String description = state.statusText;

                            // A null statusText keeps "0 cached", and a blank one is also replaced
                            // by "0 cached".
                            if (description != null) {
                                if (StringUtils.isBlank(description)) description = summary;
                                summary = description;
                            }
                        }

                        icon.setImageResource(R.drawable.ic_bolt);
                        // For example, label "X" with status "rate limited" gives "X: rate limited
                        // (tap for details)".
                        label.setText(new StringBuilder(p.label).append(": ").append(summary).append(" (tap for details)").toString());
                        // Here the percent slot shows a count rather than a percentage, using 0
                        // when there is no snapshot.
                        percent.setText((snapshot != null ? snapshot.cachedTotal : 0) + "/" + total);
                        delay = 4200L;
                    } else {
                        icon.setImageResource(R.drawable.ic_check_circle);
                        label.setText("All networks ready (" + (snapshot != null ? snapshot.cachedTotal : 0) + "/" + total + ")");
                        percent.setText("100%");
                        delay = 2200L;
                    }
                }

                // The controls hide and the empty-state refresh happen only on this result path,
                // not when a picker fetch was started.
                activity.scheduleControlsHide(false);
                activity.updateEmptyState();
                // Removing first leaves a single pending hide task, so an earlier, shorter delay
                // cannot hide the new status early.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, delay);
            }
        }
    }
}
