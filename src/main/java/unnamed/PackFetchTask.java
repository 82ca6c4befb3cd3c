/*
 * Runnable that downloads clips for one network pack, taking items in order from the discovered
 * list held in NetworkQueue. The loop runs until global cancellation, until the needed count is
 * reached, until the list runs out, after four failures in a row, or when the cache stays full
 * after a trim. Cache size and file count are read under ClipRepository.cacheLock. Completion and
 * progress go to atomic counters supplied by the caller, which also drive ProgressListener
 * updates. The latch is counted down once per run, so a thread waiting on it learns when this task
 * has finished.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.StringsKt;

public final class PackFetchTask implements Runnable {
   public final PackInfo config;
   public final int priority;
   /**
    * Mutable pack progress read and advanced by the loop: cursor, fetched versus needed, error
    * streak, budget flag, last HTTP code and URLs to warm.
    */
   public final NetworkQueue state;
   public final boolean offlineOnly;
   public final File cacheDir;
   public final CacheConfig cacheConfig;
   public final Context context;
   public final String userAgent;
   public final AtomicInteger completedCount;
   public final AtomicInteger progressCount;
   public final ProgressListener listener;
   /**
    * Upper bound for the progress value sent to the listener.
    */
   public final int totalCount;
   public final CountDownLatch doneLatch;
   public final AtomicLong bytesCounter;

   public PackFetchTask(int priority, int totalCount, CacheConfig cacheConfig, PackInfo config, NetworkQueue state, ProgressListener listener, Context context, File cacheDir, String userAgent, CountDownLatch doneLatch, AtomicInteger completedCount, AtomicInteger progressCount, AtomicLong bytesCounter, boolean offlineOnly) {
      this.config = config;
      this.priority = priority;
      this.state = state;
      this.offlineOnly = offlineOnly;
      this.cacheDir = cacheDir;
      this.cacheConfig = cacheConfig;
      this.context = context;
      this.userAgent = userAgent;
      this.completedCount = completedCount;
      this.progressCount = progressCount;
      this.listener = listener;
      this.totalCount = totalCount;
      this.doneLatch = doneLatch;
      this.bytesCounter = bytesCounter;
   }

   @Override
   public final void run() {
      try {
         // Computed once per run from the cache limit, priority and offline flag, and passed
         // unchanged to every fetchClip call.
         long budget = ClipRepository.computeBudget(config.maxCacheBytes(), priority, offlineOnly);

         while (!ClipRepository.cancelled.get() && state.fetched < state.needed
               && state.cursor < state.discovered.size() && state.consecutiveErrors < 4 && !state.budgetHit) {
            long cachedCount;
            long cacheBytes;
            synchronized (ClipRepository.cacheLock) {
               // Count and size are read in the same locked section, so both describe the cache at
               // the same moment.
               cachedCount = ClipRepository.countPackFiles(cacheDir, state.network.key, state.account.profileName);
               cacheBytes = ClipRepository.directorySize(cacheDir);
            }

            // While the cache stays below 85% of its limit, a pack may hold 25% more items
            long softLimit = config.maxCacheBytes() * 85L / 100L;
            // Example: target 40 with 800 of 1000 bytes used (soft limit 850) gives 50. Integer
            // division rounds down, so a target of 3 stays 3.
            long target = state.target;
            if (cacheBytes < softLimit) {
               target = target * 125L / 100L;
            }

            // A trim starts when either the file count reaches the target or the bytes reach the
            // hard limit.
            if (cachedCount >= target || cacheBytes >= config.maxCacheBytes()) {
               // After trimming, the cache is measured again. If it is still over, budgetHit
               // ends this loop and any later loop on this state.
               ClipRepository.trimCache(ClipRepository.INSTANCE, cacheDir, cacheConfig, config, config.trimPolicy, 76);
               long trimmedCount;
               long trimmedBytes;
               synchronized (ClipRepository.cacheLock) {
                  trimmedCount = ClipRepository.countPackFiles(cacheDir, state.network.key, state.account.profileName);
                  trimmedBytes = ClipRepository.directorySize(cacheDir);
               }

               if (trimmedCount >= target || trimmedBytes >= config.maxCacheBytes()) {
                  state.budgetHit = true;
                  break;
               }
            }

            // The cursor moves past the item before the fetch, so a failed or skipped item is not
            // tried again by this loop.
            FoundClip item = (FoundClip) state.discovered.get(state.cursor++);
            FetchResult result = ClipRepository.fetchClip(context, state.network, state.account.profileName, item, state.cookieHeader, userAgent, budget, config.timeoutMs, config.requestFlags(), true);
            // Skipped results change neither the error streak nor lastHttpCode; any other failure
            // adds one to the streak, and four in a row end the loop.
            if (!result.success) {
               if (!result.skipped) {
                  int statusCode = result.statusCode;
                  state.lastHttpCode = statusCode;
                  ++state.consecutiveErrors;
                  // Authorization and rate-limit errors stop this pack at once
                  if (statusCode == 401 || statusCode == 403 || statusCode == 429) {
                     // Setting the streak to 4 meets the loop's limit, so no further item is
                     // fetched.
                     state.consecutiveErrors = 4;
                  }
               }

               continue;
            }

            ++state.fetched;
            // A success resets the streak, so only unbroken runs of failures count toward the
            // limit.
            state.consecutiveErrors = 0;
            int completed = completedCount.incrementAndGet();
            int progress = progressCount.incrementAndGet();
            // Case-sensitive prefix test, which also accepts https; at most three URLs are kept.
            if (StringsKt.startsWith(item.url, "http", false) && state.urlsToWarm.size() < 3) {
               state.urlsToWarm.add(item.url);
            }

            ClipRepository.recordProgress(bytesCounter, cacheDir, completed);
            // Updates are published after the first clip and after every third: completed values
            // 1, 3, 6, 9 and so on.
            if (completed % 3 == 0 || completed == 1) {
               ClipRepository.publishUpdate();
            }

            String message;
            // Offline packs report the re-measured cache size against its limit; other packs
            // report a count, e.g. initialFresh 5 and fetched 2 with target 20 gives "(7/20)".
            if (config.offlinePack) {
               long currentBytes;
               synchronized (ClipRepository.cacheLock) {
                  currentBytes = ClipRepository.directorySize(cacheDir);
               }
               message = "Offline pack \u2022 " + state.network.label + " (" + ClipRepository.formatBytes(currentBytes) + " / " + ClipRepository.formatBytes(config.maxCacheBytes()) + ")";
            } else {
               message = "Fetching " + state.network.label + " (" + (state.initialFresh + state.fetched) + "/" + state.target + ")...";
            }

            if (listener != null) {
               // Progress is capped at totalCount: progress 12 with totalCount 10 is sent as 10.
               listener.onProgress(new ProgressUpdate(message, progress > totalCount ? totalCount : progress, totalCount, completed, false));
            }
         }
      } finally {
         // Counting down in finally releases the waiter even when a fetch or listener call throws.
         doneLatch.countDown();
      }
   }
}
