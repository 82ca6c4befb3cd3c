/*
 * Refreshes a usage chart's header when a bar is selected or cleared. The caller hands onResult a
 * UsageChartBar, or null for no selection. It sets the title and subtitle views, then redraws the
 * chart with that bar, and it holds the views, data and layout values needed for both.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbelia.app.MainActivity;

import java.util.Map;

import kotlin.Unit;

public final class ChartSelectionListener {
    public final String defaultSubtitle;
    public final TextView subtitleView;
    public final String defaultTitle;
    public final TextView titleView;
    public final LinearLayout container;
    public final CachePlanTexts chartData;
    public final MainActivity activity;
    public final Map selections;
    public final int paddingX;
    public final float textSize;
    public final int paddingY;

    public ChartSelectionListener(TextView textView, String defaultTitle, TextView textView2, String defaultSubtitle, LinearLayout linearLayout, CachePlanTexts chartData, MainActivity mainActivity, Map map, int paddingX, float textSize, int paddingY) {
        this.titleView = textView;
        this.defaultTitle = defaultTitle;
        this.subtitleView = textView2;
        this.defaultSubtitle = defaultSubtitle;
        this.container = linearLayout;
        this.chartData = chartData;
        this.activity = mainActivity;
        this.selections = map;
        this.paddingX = paddingX;
        this.textSize = textSize;
        this.paddingY = paddingY;
    }

    /**
     * Returns Unit.INSTANCE, so it can serve where a Kotlin function result is expected.
     */
    public final Object onResult(Object obj) {
        UsageChartBar result = (UsageChartBar) obj;
        byte[] bArr = MainActivity.EMPTY_BYTES;
        TextView textView = this.titleView;
        TextView textView2 = this.subtitleView;
        // A null bar means nothing is selected, so both views go back to the default texts from
        // the constructor.
        if (result == null) {
            textView.setText(this.defaultTitle);
            textView2.setText(this.defaultSubtitle);
        } else {
            int count = result.count;
            // The noun follows the count: a bar labelled L with count 1 gives "L • 1 clip" and
            // subtitle "Selected", and with count 0 gives "L • 0 clips" and "Idle".
            String str = count == 1 ? "clip" : "clips";
            StringBuilder sb = new StringBuilder(result.label);
            sb.append(" \u2022 ");
            sb.append(count);
            sb.append(" ");
            sb.append(str);
            textView.setText(sb.toString());
            textView2.setText(count > 0 ? "Selected" : "Idle");
        }
        // The chart is redrawn in both branches and receives the same result, including null, so
        // the highlighted bar matches the header text.
        MainActivity.drawBarChart(this.container, this.chartData, this.activity, this.selections, this.paddingX, this.textSize, this.paddingY, result);
        return Unit.INSTANCE;
    }
}
