/*
 * Paints one segment of a horizontal progress track centred on the canvas origin. drawSegment maps
 * start and end fractions to pixel ends, insets them by the gaps and cornerRadius, then strokes a
 * line. Where the segment is too short for that, or square caps need rounding, it fills rounded
 * rectangles through drawCap instead.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public final class LinearTrackPainter extends TrackDrawingDelegate {
    public boolean roundCaps;
    public float cornerRadius;
    public float length;
    public float progressOffset;
    public float strokeWidth;

    /**
     * Fills a rectangle centred on pointF, f wide and min(f2, strokeWidth) tall. Its corner radius
     * is cornerRadius scaled by that height over strokeWidth, and at most half the width.
     */
    public final void drawCap(Canvas canvas, Paint paint, PointF pointF, PointF pointF2, float f, float f2) {
        float f3 = this.strokeWidth;
        float min = Math.min(f2, f3);
        float f4 = 2;
        float min2 = Math.min(f / f4, (this.cornerRadius * min) / f3);
        RectF rectF = new RectF(-(f / f4), -(min / f4), f / f4, min / f4);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // With a second point, the same rounded shape centred there becomes the clip, so only the
        // overlap of the two shapes is filled.
        if (pointF2 != null) {
            canvas.translate(pointF2.x, pointF2.y);
            Path path = new Path();
            path.addRoundRect(rectF, min2, min2, Path.Direction.CCW);
            canvas.clipPath(path);
            canvas.translate(-pointF2.x, -pointF2.y);
        }
        canvas.translate(pointF.x, pointF.y);
        canvas.drawRoundRect(rectF, min2, min2, paint);
        canvas.restore();
    }

    public final void drawSegment(Canvas canvas, Paint paint, float f, float f2, int i2, int i3, int i4) {
        PointF pointF;
        PointF pointF2;
        float clampFloat = TypefaceCompatBase.clampFloat(f, 0.0f, 1.0f);
        float clampFloat2 = TypefaceCompatBase.clampFloat(f2, 0.0f, 1.0f);
        float lerp = RangeUtils.lerp(1.0f - this.progressOffset, 1.0f, clampFloat);
        float lerp2 = RangeUtils.lerp(1.0f - this.progressOffset, 1.0f, clampFloat2);
        // The start gap grows from 0 to the full i3 as lerp goes from 0 to 0.01, and the end gap
        // shrinks from i4 to 0 as lerp2 goes from 0.99 to 1. For example, with length 100,
        // progressOffset 1, fractions 0.5 and 1 and both gaps 4, i6 is 54 and i7 is 100.
        int clampFloat3 = (int) ((TypefaceCompatBase.clampFloat(lerp, 0.0f, 0.01f) * i3) / 0.01f);
        int clampFloat4 = (int) (((1.0f - TypefaceCompatBase.clampFloat(lerp2, 0.99f, 1.0f)) * i4) / 0.01f);
        float f4 = this.length;
        int i6 = (int) ((lerp * f4) + clampFloat3);
        int i7 = (int) ((lerp2 * f4) - clampFloat4);
        // Subtracting half the length moves pixel positions into coordinates centred on the
        // origin.
        float f5 = (-f4) / 2;
        // The gaps have left nothing to draw.
        if (i6 > i7) {
            return;
        }
        float f6 = this.cornerRadius;
        float f7 = i6 + f6;
        float f8 = i7 - f6;
        float f9 = f6 * 2;
        paint.setColor(i2);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        // Once both cornerRadius insets meet, a line has no room. A single clipped cap is drawn
        // between the two inset ends instead.
        if (f7 >= f8) {
            float f10 = f7 + f5;
            float f11 = f8 + f5;
            float f12 = this.strokeWidth;
            PointF pointF3 = new PointF(f10, 0.0f);
            PointF pointF4 = new PointF(f11, 0.0f);
            drawCap(canvas, paint, pointF3, pointF4, f9, f12);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(this.roundCaps ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        float f13 = f7 + f5;
        float f15 = f8 + f5;
        canvas.drawLine(f13, 0.0f, f15, 0.0f, paint);
        // Square-capped lines get filled rounded ends, unless an end lies at or past the track
        // edge.
        if (!this.roundCaps && this.cornerRadius > 0.0f) {
            paint.setStyle(Paint.Style.FILL);
            if (f7 > 0.0f) {
                float f16 = this.strokeWidth;
                pointF = new PointF(f13, 0.0f);
                pointF2 = null;
                drawCap(canvas, paint, pointF, pointF2, f9, f16);
            }
            if (f8 >= this.length) {
                return;
            }
            float f17 = this.strokeWidth;
            pointF2 = null;
            pointF = new PointF(f15, 0.0f);
            drawCap(canvas, paint, pointF, pointF2, f9, f17);
        }
    }

    public final void draw(Canvas canvas, Paint paint, float f, float f2, int i, int i2, int i3) {
        // Both gap sizes are i3, and the segment colour is ColorMixer's blend of i and i2.
        drawSegment(canvas, paint, f, f2, ColorMixer.blendColors(i, i2), i3, i3);
    }
}
