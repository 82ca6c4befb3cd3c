/*
 * One worker of a parallel fetch: several tasks share lock, results and latch, and each looks up
 * details for one video id. A task adds a FoundClip to results only while fewer than limit are
 * there. The thread waiting on latch gets a count down from every task, whether it fetched,
 * skipped or threw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class ShortsFetchTask implements Runnable {
    public final long deadline;
    public final Object lock;
    public final String videoId;
    public final Ref.ObjectRef sourceData;
    public final String language;
    public final String region;
    public final CountDownLatch latch;
    public final ArrayList results;
    public final int limit;

    public ShortsFetchTask(long deadline, Object lock, String videoId, Ref.ObjectRef sourceData, String language, String region, CountDownLatch latch, ArrayList results, int limit) {
        this.deadline = deadline;
        this.lock = lock;
        this.videoId = videoId;
        this.sourceData = sourceData;
        this.language = language;
        this.region = region;
        this.latch = latch;
        this.results = results;
        this.limit = limit;
    }

    @Override
    public final void run() {
        long deadline = this.deadline;
        Object lock = this.lock;
        String videoId = this.videoId;
        Ref.ObjectRef ref = this.sourceData;
        String language = this.language;
        String region = this.region;
        CountDownLatch latch = this.latch;
        ArrayList results = this.results;
        int limit = this.limit;
        try {
            // deadline is a wall-clock time in milliseconds; once it has passed, the task only
            // counts down.
            if (System.currentTimeMillis() < deadline) {
                boolean full = false;
                // Reads the size under the shared lock, so a full list skips the network fetch.
                synchronized (lock) {
                    if (results.size() >= limit) {
                        full = true;
                    }
                }
                if (!full) {
                    AppSettings appSettings = AppSettings.INSTANCE;
                    // Runs outside the lock so tasks fetch at the same time; sourceData's element
                    // is read as a String at this moment.
                    ShortDetails details = AppSettings.fetchShortDetails(videoId, (String) ref.element, language, region);
                    if (details != null && !details.titles.isEmpty()) {
                        synchronized (lock) {
                            // Checked again because other tasks may have filled the list during
                            // the fetch; example: with limit 5 and 5 results already stored, this
                            // clip is dropped.
                            if (results.size() < limit) {
                                results.add(new FoundClip(videoId, "https://m.youtube.com/shorts/" + videoId, (String) CollectionUtils.first(details.titles), true, CollectionUtils.remaining(details.titles), details.author, details.duration, "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg"));
                            }
                        }
                    }
                }
            }
        } finally {
            // In finally, so an exception in the fetch still releases the waiter.
            latch.countDown();
        }
    }
}
