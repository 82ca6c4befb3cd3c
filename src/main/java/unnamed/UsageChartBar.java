package unnamed;

import java.util.LinkedHashMap;

/**
 * One bar of the usage chart (one day): its label, the clips watched (count), the bar's height
 * (total) and the clips per network key (platformCounts), which stack the bar.
 */
public final class UsageChartBar {
    public final String label;
    public final int count;
    public final Integer total;
    public final LinkedHashMap platformCounts;

    public UsageChartBar(String label, int count, int total, LinkedHashMap platformCounts) {
        this.label = label;
        this.count = count;
        this.total = total;
        this.platformCounts = platformCounts;
    }
}
