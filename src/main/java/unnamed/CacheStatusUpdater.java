/*
 * Takes the values captured in its constructor and writes them into the activity's UI in a fixed
 * order. It first cancels any pending refreshCacheStatsTask and may repost it for the snapshot's
 * expiry. It then updates the pack dialog's offline button, the trailing status text and its
 * accessibility description, and the activity's cacheStatusText with the banner and cache views.
 * Last, it rebuilds the per-platform label map that the account cards read. Nothing is touched
 * once the activity is finishing or destroyed.
 */
package unnamed;

import android.view.View;

import com.espierto.galbelia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.galbelia.app.MainActivity;

import java.util.HashMap;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

// Applies fresh cache statistics to the offline button, the status line and the per-platform tab labels.
public final class CacheStatusUpdater implements Runnable {
   public final MainActivity activity;
   public final CacheSnapshot cacheSnapshot;
   /**
    * Shown as the "(N new)" part of cacheStatusText and passed as the new-item count to the
    * overall buildStatsText calls.
    */
   public final int newCount;
   public final int packGb;
   public final long packBytes;
   public final CacheConfig cacheSettings;
   public final int cachedVideoCount;
   /**
    * Appended verbatim to the plain-text status lines; it is never passed through buildStatsText.
    */
   public final String cacheSummary;
   public final int totalVideos;
   /**
    * Optional earlier statistics, may be null; only its accountBytes map is read, as a fallback
    * for platforms missing from the snapshot's byte map.
    */
   public final NetworkCacheStatus previousStats;

   public CacheStatusUpdater(MainActivity activity, CacheSnapshot cacheSnapshot, int newCount, int packGb, long packBytes, CacheConfig cacheSettings, int cachedVideoCount, String cacheSummary, int totalVideos, NetworkCacheStatus previousStats) {
      this.activity = activity;
      this.cacheSnapshot = cacheSnapshot;
      this.newCount = newCount;
      this.packGb = packGb;
      this.packBytes = packBytes;
      this.cacheSettings = cacheSettings;
      this.cachedVideoCount = cachedVideoCount;
      this.cacheSummary = cacheSummary;
      this.totalVideos = totalVideos;
      this.previousStats = previousStats;
   }

   @Override
   public final void run() {
      // Fields are copied to locals once, while activity state such as binding, offlineOnlyMode
      // and packDialog is read live at each use.
      MainActivity activity = this.activity;
      CacheSnapshot cacheSnapshot = this.cacheSnapshot;
      int newCount = this.newCount;
      int packGb = this.packGb;
      long packBytes = this.packBytes;
      CacheConfig cacheSettings = this.cacheSettings;
      int cachedVideoCount = this.cachedVideoCount;
      String cacheSummary = this.cacheSummary;
      int totalVideos = this.totalVideos;
      NetworkCacheStatus previousStats = this.previousStats;
      // A finishing or destroyed activity gets no view updates, and because the cancel below sits
      // inside this check, any pending refresh task is left in place.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         long expiresAt = cacheSnapshot.expiresAt;
         // Cancelling before the conditional repost keeps this method from stacking copies of the
         // task; when the conditions below fail, no refresh stays scheduled by this run.
         activity.mainHandler.removeCallbacks(activity.refreshCacheStatsTask);
         // The expiry refresh applies only when no offline pack is in use and the activity is not
         // in the background.
         if (activity.offlinePackGb <= 0 && !activity.inBackground) {
            PlayerLayoutBinding binding = activity.binding;
            if (binding == null) {
               // binding is a lateinit property: reading it before it is set throws
               // UninitializedPropertyAccessException, so the throw null line is never reached.
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            // An expiresAt of 0 or less means no expiry is known, so nothing is scheduled.
            // Example: an expiry 20 s ahead gives a 20000 ms delay, one already past gives 1500
            // ms, and one two hours ahead is cut to 3600000 ms.
            if (binding.scrollView.getVisibility() == View.VISIBLE && expiresAt > 0L) {
               // Schedule the callback for the expiry time, kept between 1.5 s and one hour away.
               long delay = RangeUtils.clamp(expiresAt - System.currentTimeMillis(), 1500L, 3600000L);
               activity.mainHandler.postDelayed(activity.refreshCacheStatsTask, delay);
            }
         }

         // When activity.packDialog is null the button update is skipped.
         PackDialogBinding packDialog = activity.packDialog;
         if (packDialog != null) {
            MaterialButton playOfflineButton = packDialog.playOfflineButton;
            int offlineCount = cacheSnapshot.offlineCount;
            String label;
            // Example: an offlineCount of 3 gives a label built from "Play Offline (", 3 and ")";
            // 0 or a negative count gives plain "Play Offline".
            if (offlineCount > 0) {
               label = Strings.wrapCount(offlineCount, "Play Offline (", ")");
            } else {
               label = "Play Offline";
            }

            playOfflineButton.setText(label);
            // The button is enabled and fully opaque only when offline items exist; otherwise it
            // is disabled and dimmed to 45% alpha.
            playOfflineButton.setEnabled(offlineCount > 0);
            playOfflineButton.setAlpha(offlineCount > 0 ? 1.0F : 0.45F);
         }

         // One text colour for every buildStatsText call below, including the per-platform labels.
         int textColor = activity.getColor(R.color.md_theme_onSurfaceVariant);
         // Branch order sets the trailing text's priority: offline-only mode wins over a pack, and
         // a pack wins over the plain cache settings.
         if (activity.offlineOnlyMode) {
            PlayerLayoutBinding binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            // This branch shows cacheSnapshot.cachedBytes, while the pack and cache branches below
            // pass packBytes.
            CharSequence statsText = MainActivity.buildStatsText(activity, cacheSnapshot.offlineCount, newCount, cacheSnapshot.cachedBytes, cacheSnapshot.totalBytes, textColor, 13.5F, "Offline only • ", null, true, 128);
            binding.trailingText.setText(statsText);
            // binding is read again before each use, so each access repeats the lateinit check.
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            View trailingText = binding.trailingText;
            AppSettings settings = AppSettings.INSTANCE;
            // The content description repeats the visible prefix so screen readers hear the same
            // context, and a blank summary is replaced with "0 offline" so the description never
            // ends at the bullet.
            String summary = AppSettings.formatSummary(cacheSnapshot.offlineCount, newCount, cacheSnapshot.cachedBytes, cacheSnapshot.totalBytes);
            StringBuilder description = new StringBuilder("Offline only • ");
            String summaryText;
            if (StringUtils.isBlank(summary)) {
               summaryText = "0 offline";
            } else {
               summaryText = summary;
            }

            description.append(summaryText);
            trailingText.setContentDescription(description.toString());
            // The access picker card is hidden in offline-only mode, but only when both the holder
            // and its card are non-null.
            AccessPickerHolder accessPicker = activity.accessPicker;
            if (accessPicker != null) {
               View card = (MaterialCardView) accessPicker.card;
               if (card != null) {
                  card.setVisibility(View.GONE);
               }
            }
         } else if (packGb > 0) {
            PlayerLayoutBinding binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            // Here the byte figure is packBytes and the prefix is derived from packGb, matching
            // the "Pack N GB • " description built below.
            CharSequence statsText = MainActivity.buildStatsText(activity, cacheSnapshot.offlineCount, newCount, packBytes, cacheSnapshot.totalBytes, textColor, 13.5F, Strings.wrapCount(packGb, "Pack ", " GB • "), null, true, 128);
            binding.trailingText.setText(statsText);
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            View trailingText = binding.trailingText;
            AppSettings settings = AppSettings.INSTANCE;
            String summary = AppSettings.formatSummary(cacheSnapshot.offlineCount, newCount, packBytes, cacheSnapshot.totalBytes);
            StringBuilder description = new StringBuilder("Pack ");
            description.append(packGb).append(" GB • ");
            String summaryText;
            if (StringUtils.isBlank(summary)) {
               summaryText = "0 offline";
            } else {
               summaryText = summary;
            }

            trailingText.setContentDescription(description.append(summaryText).toString());
         } else {
            boolean cacheEnabled = cacheSettings.enabled;
            int offlineCount = cacheSnapshot.offlineCount;
            PlayerLayoutBinding binding;
            String summary;
            View trailingText;
            AppSettings settings;
            // With caching disabled, stored offline items still get full stats under a "Cache off
            // • " prefix; with none, a fixed hint replaces the stats.
            if (!cacheEnabled) {
               if (offlineCount > 0) {
                  binding = activity.binding;
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }

                  CharSequence statsText = MainActivity.buildStatsText(activity, offlineCount, newCount, packBytes, cacheSnapshot.totalBytes, textColor, 13.5F, "Cache off • ", null, false, 384);
                  binding.trailingText.setText(statsText);
                  binding = activity.binding;
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }

                  trailingText = binding.trailingText;
                  settings = AppSettings.INSTANCE;
                  summary = AppSettings.formatSummary(cacheSnapshot.offlineCount, newCount, packBytes, cacheSnapshot.totalBytes);
                  // Unlike the offline-only and pack branches, a blank summary is not replaced
                  // here, so the description can be the prefix alone.
                  trailingText.setContentDescription("Cache off • ".concat(summary));
               } else {
                  binding = activity.binding;
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }

                  binding.trailingText.setText("Cache off • tap a network to watch");
                  binding = activity.binding;
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }

                  // Clearing the description lets accessibility services read the visible text
                  // instead of a description left from an earlier run.
                  binding.trailingText.setContentDescription((CharSequence) null);
               }
            } else if (offlineCount > 0) {
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               // A null prefix is passed here, and the description below is the summary alone with
               // no prefix.
               CharSequence statsText = MainActivity.buildStatsText(activity, offlineCount, newCount, packBytes, cacheSnapshot.totalBytes, textColor, 13.5F, null, null, false, 448);
               binding.trailingText.setText(statsText);
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               trailingText = binding.trailingText;
               settings = AppSettings.INSTANCE;
               summary = AppSettings.formatSummary(cacheSnapshot.offlineCount, newCount, packBytes, cacheSnapshot.totalBytes);
               trailingText.setContentDescription(summary);
            } else if (cachedVideoCount > 0) {
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               String statusLine = new StringBuilder().append(cachedVideoCount).append(" videos cached • ").append(cacheSummary).toString();
               binding.trailingText.setText(statusLine);
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.trailingText.setContentDescription((CharSequence) null);
            } else {
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               String statusLine = new StringBuilder("0 / ").append(totalVideos).append(" videos cached • ").append(cacheSummary).toString();
               binding.trailingText.setText(statusLine);
               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.trailingText.setContentDescription((CharSequence) null);
            }
         }

         String statusText;
         // The short status checks packGb before offlineOnlyMode, the reverse of the trailing-text
         // order, so with both set it reads "Pack …" while the trailing text reads "Offline only •
         // …". Example: packGb 2, offlineCount 15 and newCount 3 give "Pack 2 GB • 15 (3 new)".
         if (packGb > 0) {
            statusText = new StringBuilder("Pack ").append(packGb).append(" GB • ").append(cacheSnapshot.offlineCount).append(" (").append(newCount).append(" new)").toString();
         } else if (activity.offlineOnlyMode) {
            statusText = new StringBuilder("Offline only • ").append(cacheSnapshot.offlineCount).append(" (").append(newCount).append(" new)").toString();
         } else if (!cacheSettings.enabled) {
            statusText = "Off";
         } else if (cacheSettings.autoMode) {
            statusText = new StringBuilder("Auto • ").append(cacheSnapshot.offlineCount).append(" (").append(newCount).append(" new)").toString();
         } else {
            statusText = cacheSnapshot.offlineCount + " videos • " + cacheSummary;
         }

         // cacheStatusText is stored before updateOfflineStatus and refreshCacheUi run, so
         // anything those calls read from it is already current.
         activity.cacheStatusText = statusText;
         CacheRow bannerHolder = activity.bannerHolder;
         if (bannerHolder != null) {
            activity.updateOfflineStatus(bannerHolder);
         }

         activity.refreshCacheUi();
         // Per-platform labels exist only when caching, offline-only mode or a pack is active. The
         // map is cleared and rebuilt on each run, so a platform that loses its label drops out.
         if (cacheSettings.enabled || activity.offlineOnlyMode || packGb > 0) {
            activity.networkCacheLabels.clear();
            // Empty platforms still get a label in offline-only mode or without a validated connection.
            boolean shouldShowUI = activity.offlineOnlyMode || !activity.hasValidatedInternet();
            Iterator platforms = Strings.iterate(Platform.entries, Platform.entries);

            while (platforms.hasNext()) {
               Platform platform = (Platform) platforms.next();
               // accountManager is also lateinit and is re-checked for every platform.
               AccountManager accountManager = activity.accountManager;
               if (accountManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("accountManager");
                  throw null;
               }

               // Platforms without a non-guest account get no entry in networkCacheLabels.
               if (accountManager.hasNonGuestAccounts(platform)) {
                  // Every snapshot map is keyed by platform.key; a missing count counts as 0.
                  Integer count = (Integer) cacheSnapshot.networkCounts.get(platform.key);
                  int platformCount = count != null ? count : 0;
                  Integer newCountForPlatform = (Integer) cacheSnapshot.networkNewCounts.get(platform.key);
                  int platformNewCount = newCountForPlatform != null ? newCountForPlatform : 0;
                  Long accountPlatformBytes = (Long) cacheSnapshot.networkBytes.get(platform.key);
                  long platformBytes;
                  // Bytes fall back to the previous stats before 0, so a platform missing from
                  // this snapshot keeps its last known size. Example: the snapshot has no entry
                  // and previousStats holds 5000000, so the label uses 5000000.
                  if (accountPlatformBytes != null) {
                     platformBytes = accountPlatformBytes;
                  } else {
                     Long previousBytes;
                     if (previousStats != null) {
                        previousBytes = (Long) previousStats.accountBytes.get(platform.key);
                     } else {
                        previousBytes = null;
                     }

                     if (previousBytes != null) {
                        platformBytes = previousBytes;
                     } else {
                        platformBytes = 0L;
                     }
                  }

                  Long accountTotalBytes = (Long) cacheSnapshot.networkTotalBytes.get(platform.key);
                  long platformTotalBytes = accountTotalBytes != null ? accountTotalBytes : 0L;
                  CharSequence tabText;
                  // A platform with no cached items gets an empty label unless shouldShowUI is
                  // set, in which case its zero counts are still rendered.
                  if (platformCount <= 0 && !shouldShowUI) {
                     tabText = "";
                  } else {
                     tabText = MainActivity.buildStatsText(activity, platformCount, platformNewCount, platformBytes, platformTotalBytes, textColor, 13.0F, null, null, shouldShowUI, 192);
                  }

                  // Only non-blank labels are stored, so an empty label leaves the platform out of
                  // the map.
                  if (!StringUtils.isBlank(tabText)) {
                     activity.networkCacheLabels.put(platform.key, tabText);
                  }
               }
            }

            // The account cards are refreshed once, after the whole map is rebuilt.
            activity.updateAccountCards();
         } else {
            // With all three modes off, the labels are cleared and the cards refreshed only when
            // labels existed, so repeated runs in this state do no card work.
            HashMap networkCacheLabels = activity.networkCacheLabels;
            if (!networkCacheLabels.isEmpty()) {
               networkCacheLabels.clear();
               activity.updateAccountCards();
            }
         }
      }
   }
}
