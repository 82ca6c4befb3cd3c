/*
 * Holds a reusable Path and Paint objects for drawing a shadow, plus shared gradient stop arrays
 * of three and four entries. setColors derives three colors from one input through
 * ColorMath.withAlpha with 68, 20 and 0 and stores them. It applies only the first of them to
 * ambientPaint.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowRenderer {
    public static final float[] threeStopPositions = {0.0F, 0.5F, 1.0F};
    public static final int[] threeStopColors = new int[3];
    public static final int[] fourStopColors = new int[4];
    public static final float[] fourStopPositions = {0.0F, 0.0F, 0.5F, 1.0F};
    public final Path shadowPath;
    public final Paint shadowPaint;
    public final Paint spotPaint;
    public final Paint clearPaint;
    public final Paint ambientPaint;
    public int ambientColor;
    public int midColor;
    public int spotColor;

    public ShadowRenderer() {
        this.shadowPath = new Path();
        this.clearPaint = new Paint();
        this.ambientPaint = new Paint();
        // ambientPaint must already exist at this point, because setColors writes its color.
        this.setColors(-16777216);
        this.clearPaint.setColor(0);
        this.shadowPaint = new Paint(4);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        // The copy is made after shadowPaint gets its flags and FILL style, so spotPaint starts
        // with the same settings.
        this.spotPaint = new Paint(this.shadowPaint);
    }

    public final void setColors(int shadowColor) {
        this.ambientColor = ColorMath.withAlpha(shadowColor, 68);
        this.midColor = ColorMath.withAlpha(shadowColor, 20);
        this.spotColor = ColorMath.withAlpha(shadowColor, 0);
        this.ambientPaint.setColor(this.ambientColor);
    }
}
