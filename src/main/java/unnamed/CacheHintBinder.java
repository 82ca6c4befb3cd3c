/*
 * Renders a cache hint block as a Function1 callback. invoke receives the container, casts it to
 * LinearLayout and appends rows through MainActivity.addStatRow, using the activity, margin,
 * padding and scale fixed at construction.
 */
package unnamed;

import android.widget.LinearLayout;

import com.galbelia.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the given LinearLayout with two stat rows: the plan's label with a period appended, then
 * a fixed explanation. It always returns Unit.
 */
public final class CacheHintBinder implements Function1 {
    public final CachePlanTexts plan;
    public final MainActivity activity;
    public final int margin;
    public final int padding;
    public final float scale;

    public CacheHintBinder(CachePlanTexts plan, MainActivity activity, int margin, int padding, float scale) {
        this.plan = plan;
        this.activity = activity;
        this.margin = margin;
        this.padding = padding;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a LinearLayout throws ClassCastException here, before any row
        // is added.
        LinearLayout linearLayout = (LinearLayout) obj;
        byte[] emptyBytes = MainActivity.EMPTY_BYTES;
        // A label of "Auto" becomes "Auto.". A null label throws NullPointerException on concat.
        String str = this.plan.label.concat(".");
        MainActivity mainActivity = this.activity;
        int margin = this.margin;
        int padding = this.padding;
        float scale = this.scale;
        // Rows are appended in call order, so the label row always sits above the explanation row.
        MainActivity.addStatRow(mainActivity, margin, padding, scale, linearLayout, str, 0.0f, 64);
        MainActivity.addStatRow(mainActivity, margin, padding, scale, linearLayout, "Watched clips stay cached briefly so scrolling back is instant, then clear automatically to make room for fresh unwatched videos.", 5.0f, 128);
        return Unit.INSTANCE;
    }
}
