/*
 * Builds the text that explains a cache refresh plan. It combines the interval string, the plan's
 * labels and the budget's freshness hours. Each line goes through the activity's stat-row helper,
 * with padding and text size captured at construction.
 */
package unnamed;

import android.widget.LinearLayout;

import com.galbelia.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Appends three stat rows to the given LinearLayout and returns Unit.
 */
public final class RefreshInfoRenderer implements Function1 {
    public final CacheBudget freshnessInfo;
    public final MainActivity activity;
    public final int paddingX;
    public final int paddingY;
    public final CachePlanTexts refreshPlan;
    public final float textSize;
    public final String interval;

    public RefreshInfoRenderer(String str, CachePlanTexts barChartData, CacheBudget cacheBudget, MainActivity mainActivity, int i, int i2, float f) {
        this.interval = str;
        this.refreshPlan = barChartData;
        this.freshnessInfo = cacheBudget;
        this.activity = mainActivity;
        this.paddingX = i;
        this.paddingY = i2;
        this.textSize = f;
    }

    @Override
    public final Object invoke(Object obj) {
        LinearLayout statRow = (LinearLayout) obj;
        byte[] bArr = MainActivity.EMPTY_BYTES;
        Intrinsics.checkNotNullParameter(statRow, "parent");
        String str = this.interval;
        // With interval "6h" and label "top up", the first row reads "Refresh every 6h: top up."
        StringBuilder sb = new StringBuilder("Refresh every ");
        sb.append(str);
        sb.append(": ");
        CachePlanTexts barChartData = this.refreshPlan;
        sb.append(barChartData.label);
        sb.append('.');
        // The first row passes 0.0f and 64 as its last two arguments. The other two rows pass 5.0f
        // and 128.
        MainActivity.addStatRow(this.activity, this.paddingX, this.paddingY, this.textSize, statRow, sb.toString(), 0.0f, 64);
        MainActivity mainActivity = this.activity;
        int i = this.paddingX;
        int i2 = this.paddingY;
        float f = this.textSize;
        StringBuilder sb2 = new StringBuilder("Freshness (");
        // The cast to int drops any fractional part; for example, 12.9 hours is shown as
        // "Freshness (12h): ...".
        sb2.append((int) this.freshnessInfo.freshnessHours);
        sb2.append("h): ");
        sb2.append(barChartData.freshnessLabel);
        sb2.append('.');
        MainActivity.addStatRow(mainActivity, i, i2, f, statRow, sb2.toString(), 5.0f, 128);
        // The third row is fixed text and does not depend on the plan or budget.
        MainActivity.addStatRow(this.activity, this.paddingX, this.paddingY, this.textSize, statRow, "Also refills early whenever an app's unwatched queue dips below its low watermark.", 5.0f, 128);
        return Unit.INSTANCE;
    }
}
