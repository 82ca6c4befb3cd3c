/*
 * Keeps per-app viewing statistics and per-account daily watch counts in static maps backed by one
 * SharedPreferences file, and turns them into cache and prefetch plans. Each record method takes
 * LOCK, parses the stored text once through loadState, updates the maps, and serializes them while
 * still holding the lock. It then writes the text with apply() after releasing the lock, throttled
 * by the shared lastPersistMs. countRecentRewatches and snapshotProfiles hand back counts or
 * copies, so buildCachePlan can run without the lock. planPrefetch sums seven days of account
 * watches under the lock, then splits a prefetch count and byte budget across accounts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * يتتبع استخدام كل تطبيق (المشاهدات اليومية، الجلسات، متوسط حجم الفيديو) ومشاهدات
 * كل حساب داخل التطبيق، ويحفظها في SharedPreferences لبناء خطة الكاش والتحميل المسبق.
 */
public final class SmartCacheUsage {

    /**
     * Name of the preferences file. The three keys below each hold one text blob that loadState
     * parses and the serialize methods rebuild.
     */
    private static final String PREFS = "shorts_flow_smart_cache_usage";
    private static final String KEY_PROFILE = "usage_profiles_v1";
    private static final String KEY_REWATCH = "rewatch_timestamps_v1";
    private static final String KEY_ACCOUNT_WATCHES = "account_watches_v1";

    /**
     * Day numbers used as map keys throughout are nowMs / DAY_MS, that is, whole days since the
     * epoch in UTC.
     */
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;
    /**
     * A view or visit that comes 20 minutes or more after lastViewMs starts a new session.
     */
    private static final long SESSION_GAP_MS = 20L * 60L * 1000L;
    private static final long WEEK_MS = 7L * DAY_MS;
    /**
     * Cap on stored session start times; recordAppVisit drops the oldest entry once the list grows
     * past it.
     */
    private static final int MAX_SESSIONS = 60;

    /**
     * Identity of the SharedPreferences instance that the static maps were last loaded from;
     * loadState skips parsing while the same instance is passed.
     */
    public static volatile SharedPreferences loadedPrefs;
    /**
     * Time of the last serialization by any record method, so a write from one method also delays
     * throttled writes in the others.
     */
    public static long lastPersistMs;
    /**
     * Guards PROFILES, REWATCH_TIMES, ACCOUNT_WATCHES and lastPersistMs; every shown reader and
     * writer of those collections holds it.
     */
    public static final Object LOCK = new Object();
    /**
     * Keyed by the trimmed, lower-cased app name, in insertion order, which is also the line order
     * of the serialized profiles.
     */
    public static final LinkedHashMap<String, AppStats> PROFILES = new LinkedHashMap<>();
    /**
     * Filled from KEY_REWATCH by loadState; countRecentRewatches counts the entries that fall in
     * the last week.
     */
    public static final ArrayList<Long> REWATCH_TIMES = new ArrayList<>();
    /** المفتاح "تطبيق|حساب" والقيمة عدد المشاهدات لكل يوم. */
    public static final LinkedHashMap<String, LinkedHashMap<Long, Integer>> ACCOUNT_WATCHES = new LinkedHashMap<>();

    /**
     * Splits totalCount items and totalBytes across the given accounts for one app, weighted by
     * each account's watches over the last seven days.
     */
    public static List<PrefetchTarget> planPrefetch(Context context, String appName,
                                                    int totalCount, long totalBytes,
                                                    ArrayList<String> accounts, String preferredAccount, long nowMs) {
        // The preferences are fetched outside the lock; only loading and reading the shared maps
        // happens under it.
        SharedPreferences sp = prefs(context);
        LinkedHashMap<String, Integer> accountRecentHits;
        synchronized (LOCK) {
            loadState(sp);
            // Keeps today plus the six previous days, the same window pruneOldDays keeps.
            long minDay = (nowMs / DAY_MS) - 6L;
            accountRecentHits = new LinkedHashMap<>(ACCOUNT_WATCHES.size());
            for (Map.Entry<String, LinkedHashMap<Long, Integer>> entry : ACCOUNT_WATCHES.entrySet()) {
                int sum = 0;
                for (Map.Entry<Long, Integer> day : entry.getValue().entrySet()) {
                    if (day.getKey() >= minDay) sum += day.getValue();
                }
                // Only keys with at least one recent watch are kept, so later lookups treat a
                // missing key as zero hits.
                if (sum > 0) accountRecentHits.put(entry.getKey(), sum);
            }
        }

        ArrayList<String> trimmedAccounts = new ArrayList<>(CollectionUtils.sizeOrDefault(accounts));
        for (String raw : accounts) {
            trimmedAccounts.add(StringHelpers.trim(raw).toString());
        }
        ArrayList<String> nonEmptyAccounts = new ArrayList<>();
        for (String account : trimmedAccounts) {
            if (account.length() > 0) nonEmptyAccounts.add(account);
        }
        List<String> cleanAccounts = CollectionUtils.distinct(nonEmptyAccounts);
        // Totals below one are raised to one so every target gets a positive count and byte size.
        int safeTotal = totalCount < 1 ? 1 : totalCount;
        long safeBytes = totalBytes < 1L ? 1L : totalBytes;
        // With no usable account there is nothing to prefetch; a single account takes the whole
        // budget without any weighting.
        if (cleanAccounts.isEmpty()) return EmptyList.INSTANCE;
        if (cleanAccounts.size() == 1) {
            return CompatHelper.singletonListOf(new PrefetchTarget(
                    CollectionUtils.single(cleanAccounts), safeTotal, safeBytes));
        }

        // The app name is lower-cased to match the keys recordView and recordAppVisit build, while
        // account names keep their case.
        String cleanApp = StringHelpers.trim(appName).toString().toLowerCase(Locale.US);
        LinkedHashMap<String, Double> weights = new LinkedHashMap<>(cleanAccounts.size());
        double weightSum = 0.0;
        for (String account : cleanAccounts) {
            Integer recent = accountRecentHits.get(cleanApp + "|" + account);
            int hits = recent != null ? recent : 0;
            // The preferred account gets half a hit added and then a 1.2 boost: with zero watches
            // its weight is (0 + 0.5) × 1.2 = 0.6, so it still outranks other unwatched accounts.
            double boost = Intrinsics.areEqual(account, preferredAccount) ? 1.2 : 1.0;
            double weight = (hits + (Intrinsics.areEqual(account, preferredAccount) ? 0.5 : 0.0)) * boost;
            weights.put(account, weight);
            weightSum += weight;
        }

        // Each account gets a base share of at most 4 and at least 1, and what is left over is
        // handed out by weight. Example: 10 items over 3 accounts gives min(4, max(1, 3)) = 3 each
        // and 10 - 9 = 1 remaining.
        int minPerAccount = Math.min(4, Math.max(1, safeTotal / cleanAccounts.size()));
        int remaining = Math.max(0, safeTotal - cleanAccounts.size() * minPerAccount);
        // Each account is guaranteed a byte floor of the smaller of 15% or 45% divided by the
        // account count. Example: 3 accounts with 100 MB get 15 MB each, leaving 55 MB to split by
        // weight.
        long minBytes = (long) (safeBytes * Math.min(0.15, 0.45 / cleanAccounts.size()));
        long weightedBytes = Math.max(0L, safeBytes - cleanAccounts.size() * minBytes);
        ArrayList<PrefetchTarget> out = new ArrayList<>();
        int used = 0;
        int index = 0;
        for (String account : cleanAccounts) {
            double ratio;
            // When no account has any weight, the remainder is split evenly.
            if (weightSum <= 0.0) {
                ratio = 1.0 / cleanAccounts.size();
            } else {
                Double weight = weights.get(account);
                ratio = (weight != null ? weight : 0.0) / weightSum;
            }
            int extra;
            // The last account takes whatever extra is still unassigned, so the rounded extras add
            // up exactly to remaining. Earlier accounts are clamped so they cannot overshoot it.
            if (index == cleanAccounts.size() - 1) {
                extra = Math.max(0, remaining - used);
            } else {
                // Worked example: remaining 1 and weights 4, 0.6 and 0. The first account's ratio
                // is 4 / 4.6 ≈ 0.87, so it rounds to 1 extra and ends with count 4. The second
                // rounds 0.13 to 0 and keeps 3, and the last gets 1 - 1 = 0.
                extra = RangeUtils.clampInt(CompatHelper.roundToInt(remaining * ratio), 0, remaining - used);
            }
            int count = Math.max(1, extra + minPerAccount);
            used += extra;

            // The bytes follow the same ratio without rounding to whole items. Example: 55 MB ×
            // 0.87 ≈ 47.8 MB plus the 15 MB floor.
            long bytes = Math.max(1L, (long) (weightedBytes * ratio) + minBytes);
            out.add(new PrefetchTarget(account, count, bytes));
            index++;
        }
        return out;
    }

    /**
     * Turns the app profiles, free space and rewatch count into per-app target counts, byte limits
     * and low-water counts. It also picks a cache tier in MB, a preload interval, a lookback
     * window and a preload limit.
     */
    public static CacheBudget buildCachePlan(
            List<String> activeApps,
            LinkedHashMap<String, AppStats> profiles,
            long availableBytes,
            long nowMs,
            int recentRewatches) {
        // App names get the same trim and lower-case normalization as the profile keys, so the
        // lookups in profiles match.
        ArrayList<String> normalizedApps = new ArrayList<>(CollectionUtils.sizeOrDefault(activeApps));
        for (String raw : activeApps) {
            normalizedApps.add(StringHelpers.trim(raw).toString().toLowerCase(Locale.US));
        }
        ArrayList<String> nonEmptyApps = new ArrayList<>();
        for (String app : normalizedApps) {
            if (app.length() > 0) nonEmptyApps.add(app);
        }
        List<String> apps = CollectionUtils.distinct(nonEmptyApps);
        if (apps.isEmpty()) {
            Map empty = MapsKt.emptyMap();
            // With no usable app the maps are empty and the defaults are a 384 MB tier, a
            // 30-minute interval, a 24-hour lookback and a limit of 10.
            return new CacheBudget(empty, empty, empty, 384, 30, 24, 10);
        }

        // 12% من المساحة المتاحة، بين 300 ميغابايت و2 غيغابايت.
        long cacheBytes = RangeUtils.clampLong(Math.max(0L, availableBytes) * 12L / 100L,
                300L * 1024L * 1024L, 2048L * 1024L * 1024L);

        // avgBytes always holds a clamped value for every app, falling back to the per-app default
        // when no profile exists.
        LinkedHashMap<String, Long> avgBytes = new LinkedHashMap<>(apps.size());
        LinkedHashMap<String, Integer> desiredCounts = new LinkedHashMap<>(apps.size());
        int totalRecentHits = 0;
        int totalActiveDays = 0;
        for (String app : apps) {
            AppStats stats = profiles.get(app);
            avgBytes.put(app, RangeUtils.clampLong(stats != null ? stats.avgVideoBytes : defaultVideoBytes(app),
                    1_500_000L, 40_000_000L));
            if (stats == null) {
                // An app with no profile gets the minimum target of 8 and adds nothing to the
                // activity totals.
                desiredCounts.put(app, 8);
                continue;
            }

            int recentHits = stats.recentHits(nowMs);
            long today = nowMs / DAY_MS;
            Integer todayHits = stats.dayCounts.get(today);
            int todayCount = todayHits != null ? todayHits : 0;
            Integer yesterdayHits = stats.dayCounts.get(today - 1L);
            // Today's views count fully and yesterday's count half, with integer division.
            // Example: 10 yesterday and 4 today give 5 + 4 = 9.
            int dayScore = (yesterdayHits != null ? yesterdayHits : 0) / 2 + todayCount;
            int activeDays = stats.activeDays(nowMs);
            totalRecentHits += recentHits;
            totalActiveDays += activeDays;

            // A profile with no recorded view is treated as inactive forever and gets the lowest
            // freshness factor.
            long inactiveMs = stats.lastViewMs > 0L ? Math.max(0L, nowMs - stats.lastViewMs) : Long.MAX_VALUE;
            double freshness = inactiveMs <= DAY_MS ? 1.20 : inactiveMs <= 3L * DAY_MS
                    ? 1.05 : inactiveMs <= 7L * DAY_MS ? 0.95 : 0.85;
            // The target is the largest of three floors. Example: ema 6, peak 12, dayScore 9 and
            // 35 weekly hits give ceil(8.7) = 9, ceil(10.2) = 11 and ceil(3.15 + 4.5) = 8. The
            // result is 11, which × 1.20 freshness rounds to 13, within 8 to 60.
            int sessionFloor = (int) Math.ceil(Math.max(stats.emaSessionHits, stats.activeSessionHits) * 1.45);
            int peakFloor = (int) Math.ceil(stats.peakSessionHits * 0.85);
            int recentFloor = (int) Math.ceil(dayScore * 0.35 + recentHits / 7.0 * 0.90);
            int desired = Math.max(Math.max(sessionFloor, peakFloor), recentFloor);
            desiredCounts.put(app, RangeUtils.clampInt(CompatHelper.roundToInt(desired * freshness), 8, 60));
        }

        // إذا تجاوزنا الحد الكلي، قلّص بالتناسب مع الإبقاء على 5 لكل تطبيق كحد أدنى.
        LinkedHashMap<String, Integer> appCounts = new LinkedHashMap<>(desiredCounts);
        // estimateBytes adds a 30% margin, and the minimum below carries the same margin so both
        // sides compare alike.
        long estimated = estimateBytes(avgBytes, appCounts);
        if (estimated > cacheBytes) {
            long minimum = 0L;
            for (String app : apps) {
                Long avg = avgBytes.get(app);
                minimum += (avg != null ? avg : defaultVideoBytes(app)) * 5L;
            }
            minimum = minimum * 130L / 100L;
            // The share of the over-budget part that fits decides how far each target above 5 is
            // scaled down. Example: two apps at 5 MB and 60 each give an estimate of 780 MB, a
            // minimum of 65 MB and a 300 MiB budget. The ratio is (314.6 - 65) / (780 - 65) ≈
            // 0.35, so each app gets round(55 × 0.35) + 5 = 24.
            long spare = cacheBytes - minimum;
            long excess = estimated - minimum;
            double ratio = RangeUtils.clampRatio((double) (spare < 0L ? 0L : spare) / (excess < 1L ? 1L : excess));
            for (String app : apps) {
                Integer count = appCounts.get(app);
                int desired = count != null ? count : 8;
                appCounts.put(app, RangeUtils.clampInt(CompatHelper.roundToInt((desired - 5) * ratio) + 5, 5, 60));
            }
            // The estimate is recomputed so the tier below reflects the reduced counts.
            estimated = estimateBytes(avgBytes, appCounts);
        }

        // cacheBytes is already clamped to 300–2048 MiB, so quotaMb stays in that range too.
        int quotaMb = RangeUtils.clampInt((int) (cacheBytes / (1024L * 1024L)), 300, 2048);
        int requiredMb = (int) Math.ceil(estimated / (1024.0 * 1024.0));
        int tierMb;
        if (requiredMb <= 384) {
            tierMb = 384;
        } else if (requiredMb <= 512) {
            tierMb = 512;
        } else if (requiredMb <= 768) {
            tierMb = 768;
        } else if (requiredMb <= 1024) {
            tierMb = 1024;
        } else if (requiredMb <= 1536) {
            tierMb = 1536;
        } else {
            tierMb = 2048;
        }
        // The tier never exceeds the quota. Example: a 300 MiB quota cuts a 384 MB tier down to
        // 300.
        tierMb = Math.min(quotaMb >= 300 ? quotaMb : 300, tierMb);

        // Shifting left by 20 multiplies by 1,048,576 to turn MiB into bytes.
        long physicalQuotaBytes = (long) tierMb << 20;
        LinkedHashMap<String, Long> distributionEstimate = new LinkedHashMap<>(apps.size());
        long distributionTotal = 0L;
        for (String app : apps) {
            Integer count = appCounts.get(app);
            Long avg = avgBytes.get(app);
            long estimatedApp = (long) (count != null ? count : 8) * (avg != null ? avg : defaultVideoBytes(app));
            // Each estimate is at least one byte, so distributionTotal is positive and the
            // division below cannot be by zero.
            estimatedApp = estimatedApp < 1L ? 1L : estimatedApp;
            distributionEstimate.put(app, estimatedApp);
            distributionTotal += estimatedApp;
        }
        LinkedHashMap<String, Long> appByteLimits = new LinkedHashMap<>(apps.size());
        LinkedHashMap<String, Integer> appLowCounts = new LinkedHashMap<>(apps.size());
        for (String app : apps) {
            Long share = distributionEstimate.get(app);
            long byLoad = (long) ((double) physicalQuotaBytes * (share != null ? share : 1L) / distributionTotal);
            // An app receives its load-proportional share or a floor of 64 MiB (or an even split
            // if that is smaller), whichever is larger. Because floors can lift small apps, the
            // limits may add up to more than the quota.
            long floor = Math.min(64L * 1024L * 1024L, physicalQuotaBytes / apps.size());
            appByteLimits.put(app, Math.max(floor, byLoad));
            Integer count = appCounts.get(app);
            int desired = count != null ? count : 8;
            // The low count is 40% of the target rounded up, at least 4 and never above the
            // target. Example: 13 gives ceil(5.2) = 6, and 5 gives 4.
            appLowCounts.put(app, Math.min(desired,
                    Math.max(4, (int) Math.ceil(desired * 0.40))));
        }

        double dailyHits = totalRecentHits / 7.0;
        int preloadIntervalMinutes;
        // Busier usage refreshes more often. Example: 98 weekly hits is 14 a day, giving 30
        // minutes. No recorded hits at all also falls back to 30.
        if (dailyHits >= 35.0 || totalActiveDays >= 21) preloadIntervalMinutes = 15;
        else if (dailyHits >= 14.0 || totalActiveDays >= 10) preloadIntervalMinutes = 30;
        else if (dailyHits >= 4.0 || totalActiveDays >= 4) preloadIntervalMinutes = 60;
        else if (totalRecentHits != 0) preloadIntervalMinutes = 120;
        else preloadIntervalMinutes = 30;

        // Heavy use (25 or more a day) looks back 12 hours, and light but non-zero use looks back
        // 48. Everything else, including no hits, uses 24.
        int lookbackHours = dailyHits >= 25.0 ? 12 : (dailyHits < 6.0 && totalRecentHits != 0) ? 48 : 24;
        double rewatchRatio = totalRecentHits > 0 ? recentRewatches / (double) totalRecentHits : 0.0;
        // Below 4 GiB free the limit is 3. Six or more rewatches, or at least 10 hits with a
        // rewatch ratio of 0.12 or more, give 25. Otherwise 35 or more hits a day give 5, 1 to 41
        // weekly hits give 20, and the rest give 10. Example: 30 hits and 2 rewatches give a ratio
        // of 0.067, so the limit is 20.
        int preloadLimit = availableBytes < 4L * 1024L * 1024L * 1024L
                ? 3
                : recentRewatches < 6 && (totalRecentHits < 10 || !(rewatchRatio >= 0.12))
                ? dailyHits >= 35.0 ? 5 : 1 <= totalRecentHits && totalRecentHits < 42 ? 20 : 10
                : 25;
        return new CacheBudget(appCounts, appByteLimits, appLowCounts,
                tierMb, preloadIntervalMinutes, lookbackHours, preloadLimit);
    }

    /** الحجم المتوقع (عدد × متوسط الحجم) مع هامش 30%. */
    public static final long estimateBytes(LinkedHashMap<String, Long> avgBytes, LinkedHashMap<String, Integer> counts) {
        // Iterates the count map, so apps missing from avgBytes are priced at their default size.
        // Example: 10 videos at 5,000,000 bytes give 50,000,000 × 1.3 = 65,000,000.
        long total = 0L;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String app = entry.getKey();
            long count = entry.getValue().intValue();
            Long avg = avgBytes.get(app);
            total += count * (avg != null ? avg : defaultVideoBytes(app));
        }
        return total * 130L / 100L;
    }

    public static long defaultVideoBytes(String app) {
        // Callers pass lower-cased names, so these cases match the normalized keys; any other app
        // is priced at 5,000,000 bytes.
        switch (app) {
            case "youtube":
                return 5500000L;
            case "tiktok":
                return 4200000L;
            case "instagram":
                return 4800000L;
            case "facebook":
                return 6000000L;
            default:
                break;
        }
        return 5000000L;
    }

    /** يحمّل الحالة من التفضيلات مرة واحدة لكل نسخة SharedPreferences. */
    public static void loadState(SharedPreferences sp) {
        // The comparison is by identity, so the maps are parsed again only when a different
        // preferences instance is passed. Callers hold LOCK while calling this.
        if (loadedPrefs == sp) {
            return;
        }
        // All three maps are cleared first, so state from a previous instance never mixes with the
        // new one.
        PROFILES.clear();
        REWATCH_TIMES.clear();
        ACCOUNT_WATCHES.clear();

        // كل سطر: key|ema|peak|avgBytes|lastView|sessionStart|sessionHits|day:count,...|session,...
        String profilesText = sp.getString(KEY_PROFILE, null);
        if (profilesText != null && !StringHelpers.isBlank(profilesText)) {
            ArrayList<AppStats> parsed = new ArrayList<>();
            LineSplitIterator lines = new LineSplitIterator(profilesText);
            while (lines.hasNext()) {
                String line = (String) lines.next();
                if (StringHelpers.isBlank(line)) continue;
                List<String> fields = StringHelpers.split(line, new char[]{'|'});
                // Lines with fewer than nine pipe-separated fields or an empty key are skipped
                // rather than failing the whole load.
                if (fields.size() < 9) continue;
                String key = StringHelpers.trim(fields.get(0)).toString();
                if (key.length() == 0) continue;

                LinkedHashMap<Long, Integer> dayCounts = new LinkedHashMap<>();
                if (!StringHelpers.isBlank(fields.get(7))) {
                    for (String pair : StringHelpers.split(fields.get(7), new char[]{','})) {
                        int separator = StringHelpers.indexOf(pair, ':', 0, 6);
                        // A pair needs a non-empty day before the colon, a parsable day and a
                        // positive count; anything else is dropped.
                        if (separator > 0) {
                            Long day = NumberParsing.toLongOrNull(pair.substring(0, separator));
                            if (day != null) {
                                Integer count = NumberParsing.toIntOrNull(pair.substring(separator + 1));
                                if (count != null && count > 0) {
                                    dayCounts.put(day, count);
                                }
                            }
                        }
                    }
                }
                ArrayList<Long> sessions = new ArrayList<>();
                if (!StringHelpers.isBlank(fields.get(8))) {
                    for (String item : StringHelpers.split(fields.get(8), new char[]{','})) {
                        Long start = NumberParsing.toLongOrNull(item);
                        if (start != null && start > 0L) {
                            sessions.add(start);
                        }
                    }
                }
                String emaText = fields.get(1);
                Double ema;
                try {
                    // The ema text is checked before parsing, and a NumberFormatException still
                    // falls back to 0.0.
                    if (DoubleSyntax.isValid(emaText)) {
                        ema = Double.parseDouble(emaText);
                    } else {
                        ema = null;
                    }
                } catch (NumberFormatException e) {
                    ema = null;
                }
                Integer peak = NumberParsing.toIntOrNull(fields.get(2));
                Long avgVideo = NumberParsing.toLongOrNull(fields.get(3));
                Long lastView = NumberParsing.toLongOrNull(fields.get(4));
                Long sessionStart = NumberParsing.toLongOrNull(fields.get(5));
                Integer sessionHits = NumberParsing.toIntOrNull(fields.get(6));
                // Missing or unparsable numeric fields default to zero, except the average size,
                // which takes the app's default video size.
                parsed.add(new AppStats(key, dayCounts, sessions,
                        ema != null ? ema : 0.0,
                        peak != null ? peak : 0,
                        avgVideo != null ? avgVideo : defaultVideoBytes(key),
                        lastView != null ? lastView : 0L,
                        sessionStart != null ? sessionStart : 0L,
                        sessionHits != null ? sessionHits : 0));
            }
            // PROFILES is filled only after every line is parsed; if a key repeats, the later line
            // replaces the earlier one.
            for (AppStats stats : parsed) {
                PROFILES.put(stats.key, stats);
            }
        }

        String rewatchText = sp.getString(KEY_REWATCH, null);
        if (rewatchText != null && !StringHelpers.isBlank(rewatchText)) {
            for (String item : StringHelpers.split(rewatchText, new char[]{','})) {
                Long time = NumberParsing.toLongOrNull(item);
                if (time != null && time > 0L) {
                    REWATCH_TIMES.add(time);
                }
            }
        }

        // كل سطر: app|account=day:count,...
        String watchesText = sp.getString(KEY_ACCOUNT_WATCHES, null);
        if (watchesText != null && !StringHelpers.isBlank(watchesText)) {
            LinkedHashMap<String, LinkedHashMap<Long, Integer>> parsed = new LinkedHashMap<>();
            LineSplitIterator lines = new LineSplitIterator(watchesText);
            while (lines.hasNext()) {
                String line = (String) lines.next();
                int equals = StringHelpers.indexOf(line, '=', 0, 6);
                // Lines without '=' or with it in the first position are ignored; the key is the
                // combined app|account text.
                if (equals > 0) {
                    String key = StringHelpers.trim(line.substring(0, equals)).toString();
                    String daysText = line.substring(equals + 1);
                    LinkedHashMap<Long, Integer> days = new LinkedHashMap<>();
                    for (String pair : StringHelpers.split(daysText, new char[]{','})) {
                        int separator = StringHelpers.indexOf(pair, ':', 0, 6);
                        if (separator > 0) {
                            Long day = NumberParsing.toLongOrNull(pair.substring(0, separator));
                            if (day != null) {
                                Integer count = NumberParsing.toIntOrNull(pair.substring(separator + 1));
                                if (count != null && count > 0) {
                                    days.put(day, count);
                                }
                            }
                        }
                    }
                    // Keys whose day list ends up empty are not kept, matching
                    // serializeAccountWatches, which skips empty day maps.
                    if (key.length() > 0 && !days.isEmpty()) {
                        parsed.put(key, days);
                    }
                }
            }
            for (Map.Entry<String, LinkedHashMap<Long, Integer>> entry : parsed.entrySet()) {
                ACCOUNT_WATCHES.put(entry.getKey(), entry.getValue());
            }
        }
        // Set last, so the instance counts as loaded only after all three blobs have been parsed.
        loadedPrefs = sp;
    }

    /** يدمج الجلسة المنتهية في المتوسط المتحرك وفي الذروة المتناقصة تدريجياً. */
    public static void foldSession(AppStats stats) {
        // A session with no views (for example, one made only of visits) leaves both averages
        // unchanged.
        int hits = stats.activeSessionHits;
        if (hits <= 0) {
            return;
        }
        double ema = stats.emaSessionHits;
        // The ema keeps 65% of the old value and takes 35% of the new session. Example: ema 10 and
        // 4 hits give 6.5 + 1.4 = 7.9. The peak decays by 10% per fold but never drops below this
        // session, so peak 20 becomes max(4, 18) = 18.
        stats.emaSessionHits = ema <= 0.0 ? hits : ema * 0.65 + hits * 0.35;
        stats.peakSessionHits = Math.max(hits, CompatHelper.roundToInt(stats.peakSessionHits * 0.9));
    }

    public static int countRecentRewatches(SharedPreferences sp, long nowMs) {
        int count;
        synchronized (LOCK) {
            loadState(sp);
            // Timestamps exactly seven days old still count.
            long cutoff = nowMs - WEEK_MS;
            count = 0;
            for (Long time : REWATCH_TIMES) {
                if (time >= cutoff) {
                    count++;
                }
            }
        }
        return count;
    }

    public static LinkedHashMap<String, AppStats> snapshotProfiles(SharedPreferences sp) {
        LinkedHashMap<String, AppStats> snapshot;
        synchronized (LOCK) {
            loadState(sp);
            // Profiles are copied along with their day map and session list, so buildCachePlan can
            // read them after the lock is released while record methods keep mutating the
            // originals.
            snapshot = new LinkedHashMap<>(PROFILES.size());
            for (Map.Entry<String, AppStats> entry : PROFILES.entrySet()) {
                AppStats stats = entry.getValue();
                snapshot.put(entry.getKey(), new AppStats(stats.key,
                        new LinkedHashMap<>(stats.dayCounts),
                        new ArrayList<>(stats.sessions),
                        stats.emaSessionHits, stats.peakSessionHits, stats.avgVideoBytes,
                        stats.lastViewMs, stats.activeSessionStartMs, stats.activeSessionHits));
            }
        }
        return snapshot;
    }

    public static SharedPreferences prefs(Context context) {
        // The application context is used so every caller gets the same file regardless of which
        // context it passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** يحذف الأيام الأقدم من نافذة الأيام السبعة. */
    public static void pruneOldDays(LinkedHashMap<Long, Integer> days, long nowMs) {
        // Keeps today and the six days before it. Example: on day 20000 the minimum is 19994, so
        // day 19993 is removed.
        long minDay = nowMs / DAY_MS - 6L;
        Iterator<Map.Entry<Long, Integer>> iterator = days.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getKey() < minDay) {
                iterator.remove();
            }
        }
    }

    /**
     * Measures free space on the volume that holds the app's cache directory.
     */
    public static long availableCacheBytes(Context context) {
        try {
            File cacheDir = context.getApplicationContext().getCacheDir();
            return new StatFs(cacheDir.getAbsolutePath()).getAvailableBytes();
        } catch (Throwable e) {
            // Any failure reports 8 GiB, which is above the 4 GiB threshold buildCachePlan uses
            // for its preload limit.
            return 8L * 1024L * 1024L * 1024L;
        }
    }

    /** يسجل زيارة للتطبيق/الحساب دون احتساب مشاهدة في عداد اليوم أو الجلسة. */
    public static void recordAppVisit(Context context, String app, String account) {
        long now = System.currentTimeMillis();
        SharedPreferences sp = prefs(context);
        // An app name that is empty after trimming records nothing and writes nothing.
        String appKey = StringHelpers.trim(app).toString().toLowerCase(Locale.US);
        if (appKey.length() == 0) {
            return;
        }
        String accountKey = StringHelpers.trim(account).toString();
        String watchesText;
        String profilesText;
        synchronized (LOCK) {
            loadState(sp);
            AppStats stats = PROFILES.get(appKey);
            if (stats == null) {
                stats = new AppStats(appKey);
                PROFILES.put(appKey, stats);
            }
            stats.advanceTo(now);
            // A new session starts when none is active or the gap since the last view reaches 20
            // minutes. The old session is folded into the averages before its hit count is reset.
            if (stats.activeSessionStartMs <= 0L || now - stats.lastViewMs >= SESSION_GAP_MS) {
                foldSession(stats);
                stats.activeSessionStartMs = now;
                stats.activeSessionHits = 0;
                stats.sessions.add(now);
                if (stats.sessions.size() > MAX_SESSIONS) {
                    stats.sessions.remove(0);
                }
            }
            // lastViewMs also moves on visits, so regular visits keep a session open even without
            // views.
            stats.lastViewMs = now;
            if (accountKey.length() > 0) {
                String watchKey = appKey + "|" + accountKey;
                LinkedHashMap<Long, Integer> days = ACCOUNT_WATCHES.get(watchKey);
                if (days == null) {
                    days = new LinkedHashMap<>();
                    ACCOUNT_WATCHES.put(watchKey, days);
                }
                // The account's day counter does increase here, so visits count toward the
                // seven-day account weights in planPrefetch.
                pruneOldDays(days, now);
                long today = now / DAY_MS;
                Integer count = days.get(today);
                days.put(today, (count != null ? count : 0) + 1);
                watchesText = serializeAccountWatches();
            } else {
                watchesText = null;
            }
            // Serialization happens inside the lock so the text is a consistent snapshot; the
            // apply() write happens after the lock is released.
            profilesText = serializeProfiles();
            lastPersistMs = now;
        }
        // Visits always persist the profiles, without the throttle the other record methods use.
        SharedPreferences.Editor editor = sp.edit().putString(KEY_PROFILE, profilesText);
        if (watchesText != null) {
            editor.putString(KEY_ACCOUNT_WATCHES, watchesText);
        }
        editor.apply();
    }

    /** يسجل مشاهدة فيديو: عداد اليوم، عداد الجلسة، ومشاهدات الحساب. */
    public static void recordView(Context context, String app, String account) {
        long now = System.currentTimeMillis();
        SharedPreferences sp = prefs(context);
        String appKey = StringHelpers.trim(app).toString().toLowerCase(Locale.US);
        if (appKey.length() == 0) {
            return;
        }
        String accountKey = StringHelpers.trim(account).toString();
        String profilesText;
        String watchesText;
        synchronized (LOCK) {
            loadState(sp);
            AppStats stats = PROFILES.get(appKey);
            if (stats == null) {
                stats = new AppStats(appKey);
                PROFILES.put(appKey, stats);
            }
            stats.advanceTo(now);
            // The day counter rises on every view, unlike in recordAppVisit.
            long today = now / DAY_MS;
            Integer todayCount = stats.dayCounts.get(today);
            stats.dayCounts.put(today, (todayCount != null ? todayCount : 0) + 1);
            if (stats.activeSessionStartMs <= 0L || now - stats.lastViewMs >= SESSION_GAP_MS) {
                foldSession(stats);
                stats.activeSessionStartMs = now;
                stats.activeSessionHits = 0;
                stats.sessions.add(now);
            }
            stats.activeSessionHits++;
            stats.lastViewMs = now;
            boolean firstAccountWatchToday = false;
            if (accountKey.length() > 0) {
                String watchKey = appKey + "|" + accountKey;
                LinkedHashMap<Long, Integer> days = ACCOUNT_WATCHES.get(watchKey);
                if (days == null) {
                    days = new LinkedHashMap<>();
                    ACCOUNT_WATCHES.put(watchKey, days);
                }
                pruneOldDays(days, now);
                // Checked before the increment below, so it is true only for the account's first
                // view of the day.
                firstAccountWatchToday = days.get(today) == null;
                Integer count = days.get(today);
                days.put(today, (count != null ? count : 0) + 1);
            }
            int sessionHits = stats.activeSessionHits;
            // The peak and ema rise during the session rather than waiting for foldSession. The
            // ema only moves up here. Example: ema 4 with 6 session hits gives 6 × 0.25 + 4 × 0.75
            // = 4.5.
            if (sessionHits > stats.peakSessionHits) {
                stats.peakSessionHits = sessionHits;
            }
            double ema = stats.emaSessionHits;
            if (ema <= 0.0) {
                stats.emaSessionHits = sessionHits;
            } else if (sessionHits > ema) {
                stats.emaSessionHits = sessionHits * 0.25 + ema * 0.75;
            }
            // الحفظ عند أول مشاهدة في الجلسة أو أول مشاهدة للحساب اليوم، وإلا بحد أقصى كل 4 ثوانٍ.
            if (sessionHits != 1 && !firstAccountWatchToday && now - lastPersistMs < 4000L) {
                profilesText = null;
                watchesText = null;
            } else {
                profilesText = serializeProfiles();
                // With no account data at all, the stored account blob is left untouched.
                watchesText = ACCOUNT_WATCHES.isEmpty() ? null : serializeAccountWatches();
                lastPersistMs = now;
            }
        }
        if (profilesText != null || watchesText != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (profilesText != null) {
                editor.putString(KEY_PROFILE, profilesText);
            }
            if (watchesText != null) {
                editor.putString(KEY_ACCOUNT_WATCHES, watchesText);
            }
            editor.apply();
        }
    }

    /** يحدّث متوسط حجم الفيديو للتطبيق (بين 128 كيلوبايت و120 ميغابايت). */
    public static void recordVideoSize(Context context, String app, long bytes) {
        SharedPreferences sp = prefs(context);
        // Sizes outside 128 KiB to 120 MiB are ignored and do not touch the average.
        if (bytes < 131072L || bytes > 125829120L) {
            return;
        }
        String appKey = StringHelpers.trim(app).toString().toLowerCase(Locale.US);
        if (appKey.length() == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        String profilesText;
        synchronized (LOCK) {
            loadState(sp);
            AppStats stats = PROFILES.get(appKey);
            if (stats == null) {
                stats = new AppStats(appKey);
                PROFILES.put(appKey, stats);
            }
            // New sizes are weighted 20% against the clamped old average. Example: an average of
            // 5,000,000 and a new video of 10,000,000 give 2,000,000 + 4,000,000 = 6,000,000.
            stats.avgVideoBytes = RangeUtils.clampLong(
                    (long) (bytes * 0.2 + RangeUtils.clampLong(stats.avgVideoBytes, 131072L, 125829120L) * 0.8),
                    131072L, 125829120L);
            // Size updates are persisted at most once every 10 seconds across all record methods;
            // in between, the new average lives only in memory.
            if (now - lastPersistMs >= 10000L) {
                profilesText = serializeProfiles();
                lastPersistMs = now;
            } else {
                profilesText = null;
            }
        }
        if (profilesText != null) {
            sp.edit().putString(KEY_PROFILE, profilesText).apply();
        }
    }

    /**
     * Builds one line per app|account key, joined by newlines, in the key=days form loadState
     * reads back; callers hold LOCK.
     */
    public static String serializeAccountWatches() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, LinkedHashMap<Long, Integer>> entry : ACCOUNT_WATCHES.entrySet()) {
            LinkedHashMap<Long, Integer> days = entry.getValue();
            if (days.isEmpty()) {
                continue;
            }
            if (!first) {
                builder.append('\n');
            }
            // Each entry of the day map is turned into text by DayCountFormatter and joined with
            // commas.
            String daysText = CollectionUtils.joinToString(days.entrySet(), ",", new DayCountFormatter((byte) 16), 30);
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(daysText);
            first = false;
        }
        return builder.toString();
    }

    /**
     * Writes the nine pipe-separated fields in the order loadState reads them: key, ema, peak,
     * average size, last view, session start, session hits, day counts and session starts.
     */
    public static String serializeProfiles() {
        StringBuilder builder = new StringBuilder(PROFILES.size() * 120 + 4);
        boolean first = true;
        for (Map.Entry<String, AppStats> entry : PROFILES.entrySet()) {
            AppStats stats = entry.getValue();
            if (!first) {
                builder.append('\n');
            }
            String daysText = CollectionUtils.joinToString(stats.dayCounts.entrySet(), ",", new DayCountFormatter((byte) 17), 30);
            String sessionsText = CollectionUtils.joinToString(stats.sessions, ",", null, 62);
            builder.append(stats.key);
            builder.append('|');
            // Locale.US keeps '.' as the decimal separator, so Double.parseDouble in loadState can
            // read the value back; two decimals are stored.
            builder.append(String.format(Locale.US, "%.2f", stats.emaSessionHits));
            builder.append('|');
            builder.append(stats.peakSessionHits);
            builder.append('|');
            builder.append(stats.avgVideoBytes);
            builder.append('|');
            builder.append(stats.lastViewMs);
            builder.append('|');
            builder.append(stats.activeSessionStartMs);
            builder.append('|');
            builder.append(stats.activeSessionHits);
            builder.append('|');
            builder.append(daysText);
            builder.append('|');
            builder.append(sessionsText);
            first = false;
        }
        return builder.toString();
    }
}
