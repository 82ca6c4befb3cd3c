/*
 * Animated bar chart of clip counts, one slot per UsageChartBar in points, with each bar stacked
 * by platform, a dashed average line and a selectable highlight. Callers set points, average,
 * animationProgress and listener. onDraw lays out a padded chart area, scales bars against the
 * largest total with headroom, staggers each bar's growth by animationProgress, and records
 * slotWidth and barCenters. onTouchEvent maps x positions back to slot indices through that
 * slotWidth, so touches go to the superclass until a draw has set it, and it reports selection
 * changes to the listener. When no total is positive, placeholder bars and a hint are drawn
 * instead.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;

import com.espierto.galbelia.R;
import com.galbelia.app.MainActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;

public final class WatchCurveView extends View {
    /**
     * Pixel width of one slot. onDraw writes it and onTouchEvent reads it to turn x into an index.
     * It stays 0 until the first draw with points.
     */
    public float slotWidth;
    /**
     * Average drawn as the dashed line, in the same units as the totals. It is read only when some
     * total is positive.
     */
    public float average;
    /**
     * Set once a move has changed the selection, so the ACTION_UP that ends the same gesture does
     * not also toggle it.
     */
    public boolean dragging;
    /**
     * Overall entrance progress from 0 to 1. Bars, value text, the average line and the hint each
     * derive their own clamped phase from it. Bar i finishes at 0.52 + 0.055 × i, so with seven
     * bars the last one is full at 0.85.
     */
    public float animationProgress;
    public ValueAnimator animator;
    public ChartSelectionListener listener;
    /**
     * Display density read once. Every dp size in this view is multiplied by it.
     */
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Holds UsageChartBar items. While the list is empty, nothing is drawn and touches go to
     * the superclass.
     */
    public List points = EmptyList.INSTANCE;
    /**
     * Index of the highlighted bar, or -1 for none. While any bar is selected, the other bars and
     * their texts are dimmed.
     */
    public int selectedIndex = -1;
    /**
     * Ease-out curve shared by bar growth and the average line: it rises quickly and then settles.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.22F, 1.0F, 0.36F, 1.0F);
    public final int primaryColor;
    public final int onSurfaceColor;
    public final int mutedColor;
    /**
     * Maps a platform key to its color. Keys missing here are drawn in primaryColor.
     */
    public final Map accentColors;
    /**
     * Fixed bottom-to-top stacking order for the known keys. Keys outside this list are stacked
     * after them.
     */
    public final List platformOrder;
    public final Paint gridPaint;
    public final Paint selectionHighlightPaint;
    public final Paint dotPaint;
    public final Paint barFillPaint;
    public final Paint barDividerPaint;
    public final Paint averageLinePaint;
    public final Paint labelBackgroundPaint;
    public final Paint averageLabelPaint;
    public final Paint valueTextPaint;
    public final Paint platformLabelPaint;
    public final Paint hintPaint;
    public final Path barPath;
    public final RectF barRect;
    public final RectF labelRect;
    /**
     * Center x of the first seven slots only. Later slots are computed during the draw but not
     * stored.
     */
    public final float[] barCenters;

    /**
     * Resolves all theme and accent colors once and builds every Paint here, so onDraw only
     * changes colors and alpha per frame. Flag 1 on each Paint is anti-aliasing.
     */
    public WatchCurveView(MainActivity activity) {
        super(activity, null, 0);
        primaryColor = activity.getColor(R.color.md_theme_primary);
        int containerColor = activity.getColor(R.color.md_theme_primaryContainer);
        onSurfaceColor = activity.getColor(R.color.md_theme_onSurface);
        mutedColor = activity.getColor(R.color.md_theme_onSurfaceVariant);
        int outlineColor = activity.getColor(R.color.md_theme_outlineVariant);
        int surfaceColor = activity.getColor(R.color.md_theme_surfaceContainer);
        Pair2[] accents = new Pair2[4];
        Integer youtubeColor = activity.getColor(R.color.accent_youtube);
        accents[0] = new Pair2("youtube", youtubeColor);
        Integer instagramColor = activity.getColor(R.color.accent_instagram);
        accents[1] = new Pair2("instagram", instagramColor);
        Integer facebookColor = activity.getColor(R.color.accent_facebook);
        accents[2] = new Pair2("facebook", facebookColor);
        Integer tiktokColor = activity.getColor(R.color.accent_tiktok);
        accents[3] = new Pair2("tiktok", tiktokColor);
        accentColors = MapUtils.toMap(accents);
        platformOrder = ListFactory.ofArray(new String[]{"youtube", "instagram", "facebook", "tiktok"});
        Paint grid = new Paint(1);
        grid.setColor(outlineColor);
        grid.setAlpha(110);
        grid.setStrokeWidth(1.0F * density);
        Paint.Style stroke = Paint.Style.STROKE;
        grid.setStyle(stroke);
        gridPaint = grid;
        Paint highlight = new Paint(1);
        highlight.setColor(containerColor);
        highlight.setAlpha(135);
        Paint.Style fill = Paint.Style.FILL;
        highlight.setStyle(fill);
        selectionHighlightPaint = highlight;
        Paint dot = new Paint(1);
        dot.setColor(outlineColor);
        dot.setAlpha(130);
        dot.setStyle(fill);
        dotPaint = dot;
        Paint barFill = new Paint(1);
        barFill.setStyle(fill);
        barFillPaint = barFill;
        Paint divider = new Paint(1);
        divider.setColor(surfaceColor);
        divider.setStrokeWidth(1.5F * density);
        divider.setStyle(stroke);
        barDividerPaint = divider;
        Paint target = new Paint(1);
        target.setColor(primaryColor);
        target.setAlpha(200);
        target.setStrokeWidth(1.4F * density);
        target.setStyle(stroke);
        // Dashes 5 dp long separated by 4 dp gaps, scaled by density.
        target.setPathEffect(new DashPathEffect(new float[]{5.0F * density, 4.0F * density}, 0.0F));
        averageLinePaint = target;
        Paint labelBackground = new Paint(1);
        labelBackground.setColor(containerColor);
        labelBackground.setStyle(fill);
        labelBackgroundPaint = labelBackground;
        Paint averageLabel = new Paint(1);
        averageLabel.setColor(primaryColor);
        averageLabel.setTextSize(9.5F * density);
        averageLabel.setTypeface(Typeface.create("sans-serif-medium", 0));
        Paint.Align center = Paint.Align.CENTER;
        averageLabel.setTextAlign(center);
        averageLabelPaint = averageLabel;
        Paint valueText = new Paint(1);
        valueText.setColor(mutedColor);
        valueText.setTextSize(10.0F * density);
        valueText.setTypeface(Typeface.create("sans-serif-medium", 0));
        valueText.setTextAlign(center);
        valueTextPaint = valueText;
        Paint platformLabel = new Paint(1);
        platformLabel.setColor(mutedColor);
        platformLabel.setTextSize(10.5F * density);
        platformLabel.setTypeface(Typeface.create("sans-serif", 0));
        platformLabel.setTextAlign(center);
        platformLabelPaint = platformLabel;
        Paint hint = new Paint(1);
        hint.setColor(mutedColor);
        hint.setTextSize(11.0F * density);
        hint.setTypeface(Typeface.create("sans-serif", 0));
        hint.setTextAlign(center);
        hintPaint = hint;
        barPath = new Path();
        barRect = new RectF();
        labelRect = new RectF();
        barCenters = new float[7];
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops any running entrance animation and drops the reference once the view leaves the
        // window.
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        this.animator = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List points = this.points;
        if (!points.isEmpty()) {
            float density = this.density;
            // Chart area: 6 dp padding at each side, 20 dp above for the value labels and 24 dp
            // below the baseline for the per-bar labels.
            float left = 6.0F * density;
            float top = 20.0F * density;
            float right = getWidth() - left;
            float baseline = getHeight() - 24.0F * density;
            float chartWidth = right - left;
            // Floored at 1 px so that a tiny view never yields a zero or negative slot width or
            // scale.
            if (chartWidth < 1.0F) {
                chartWidth = 1.0F;
            }
            float chartHeight = baseline - top;
            if (chartHeight < 1.0F) {
                chartHeight = 1.0F;
            }
            int size = points.size();
            // Example: a 300 px chart with 7 points gives slots of about 42.86 px.
            float slot = chartWidth / size;
            slotWidth = slot;
            // Bars take 52% of a slot but never more than 22 dp. At density 2 with 42.86 px slots,
            // that is min(44, 22.29) = 22.29 px.
            float barWidth = Math.min(22.0F * density, slot * 0.52F);
            float cornerRadius = 0.36F * barWidth;
            // Largest total of all points, or null when there are none.
            Iterator iterator = points.iterator();
            Integer maxTotal;
            if (!iterator.hasNext()) {
                maxTotal = null;
            } else {
                maxTotal = ((UsageChartBar) iterator.next()).total;
                while (iterator.hasNext()) {
                    Integer candidate = ((UsageChartBar) iterator.next()).total;
                    if (maxTotal.compareTo(candidate) < 0) {
                        maxTotal = candidate;
                    }
                }
            }
            int maxValue;
            if (maxTotal != null) {
                maxValue = maxTotal;
            } else {
                maxValue = 0;
            }
            // False when the list has no positive total. This switches every bar to placeholder
            // mode and the line to the 8-clip reference.
            boolean hasData = maxValue > 0;
            float scaleMax;
            if (hasData) {
                // Adds 18% headroom above the tallest bar, with a floor of 4 so that a few clips
                // don't fill the chart. A maximum of 10 gives 11.8, while a maximum of 2 gives 4.
                scaleMax = Math.max(maxValue * 1.18F, 4.0F);
            } else {
                // Without data this scale only positions the 8-clip reference line, at two thirds
                // of the chart height.
                scaleMax = 12.0F;
            }
            Paint grid = this.gridPaint;
            // Grid lines at the baseline, the middle and the top of the chart area.
            canvas.drawLine(left, baseline, right, baseline, grid);
            float middle = chartHeight * 0.5F + top;
            canvas.drawLine(left, middle, right, middle, grid);
            canvas.drawLine(left, top, right, top, grid);
            for (int index = 0; index < size; index++) {
                UsageChartBar point = (UsageChartBar) points.get(index);
                float position = index;
                // Slot centers: with 6 dp padding at density 2 and 42.86 px slots, index 2 lies at
                // 2.5 × 42.86 + 12 ≈ 119 px.
                float centerX = (position + 0.5F) * slot + left;
                if (index < barCenters.length) {
                    barCenters[index] = centerX;
                }
                // Bars grow in one after another, staggered by their position.
                float progress = Utilities.clamp((animationProgress - 0.055F * position) / 0.52F, 0.0F, 1.0F);
                float eased = interpolator.getInterpolation(progress);
                boolean selected = index == selectedIndex;
                boolean last = index == size - 1;
                if (selected) {
                    float halfWidth = Math.min(slot * 0.42F, barWidth * 0.92F);
                    // The highlight starts 14 dp from the view top and ends 20 dp below the
                    // baseline, so it also covers the label drawn 15.5 dp under the bar.
                    labelRect.set(centerX - halfWidth, top - left, centerX + halfWidth, top + baseline);
                    float radius = 10.0F * density;
                    canvas.drawRoundRect(labelRect, radius, radius, selectionHighlightPaint);
                }
                if (!hasData) {
                    // Placeholder bars of varying height while nothing was watched yet.
                    float placeholderHeight = (index % 3 * 3.0F + 12.0F) * density * eased;
                    // Skips bars still too short to show during the first frames.
                    if (placeholderHeight > 0.5F) {
                        float half = barWidth / 2.0F;
                        barRect.set(centerX - half, baseline - placeholderHeight, centerX + half, baseline);
                        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, dotPaint);
                    }
                } else {
                    int total = point.total;
                    LinkedHashMap counts = point.platformCounts;
                    int dotAlpha = 120;
                    if (total > 0) {
                        float labelGap = 5.0F * density;
                        // Height is total / scaleMax of the chart height, but at least 5 dp so
                        // that a small count stays visible. For example, total 5, scale 11.8 and a
                        // 200 px chart give 84.7 px.
                        float barHeight = eased * Math.max(labelGap, total / scaleMax * chartHeight);
                        float barTop = baseline - barHeight;
                        float half = barWidth / 2.0F;
                        float barLeft = centerX - half;
                        float barRight = centerX + half;
                        barRect.set(barLeft, barTop, barRight, baseline);
                        Path path = barPath;
                        path.reset();
                        float bottomRadius = 3.0F * density;
                        // Radii come in corner pairs, clockwise from the top left: both top
                        // corners get cornerRadius and both bottom corners a smaller 3 dp.
                        path.addRoundRect(barRect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                bottomRadius, bottomRadius, bottomRadius, bottomRadius}, Path.Direction.CW);
                        int alpha;
                        // While another bar is selected, this bar's segments fade to alpha 95.
                        if (selectedIndex >= 0 && !selected) {
                            alpha = 95;
                        } else {
                            alpha = 255;
                        }
                        canvas.save();
                        // Clipping to the rounded path lets the square segment rectangles take on
                        // the bar's rounded outline.
                        canvas.clipPath(path);
                        // Platforms with views: the known ones in their fixed order, then any others.
                        ListBuilder builder = new ListBuilder();
                        for (String platform : (List<String>) platformOrder) {
                            Integer count = (Integer) counts.get(platform);
                            if ((count != null ? count.intValue() : 0) > 0) {
                                builder.add(platform);
                            }
                        }
                        // Keys outside platformOrder follow in the map's insertion order, and a
                        // zero or missing count is left out here too.
                        for (String platform : (Set<String>) counts.keySet()) {
                            if (!platformOrder.contains(platform)) {
                                Integer count = (Integer) counts.get(platform);
                                if ((count != null ? count.intValue() : 0) > 0) {
                                    builder.add(platform);
                                }
                            }
                        }
                        ListBuilder segments = (ListBuilder) builder.build();
                        ListIterator segmentIterator = segments.listIterator(0);
                        // Segments stack upward from the baseline, and segmentBottom moves to each
                        // segment's top in turn.
                        float segmentBottom = baseline;
                        int segmentIndex = 0;
                        int drawn = 0;
                        while (segmentIterator.hasNext()) {
                            String platform = (String) segmentIterator.next();
                            Integer count = (Integer) counts.get(platform);
                            int value;
                            if (count != null) {
                                value = count;
                            } else {
                                value = 0;
                            }
                            if (value > 0) {
                                float segmentHeight;
                                if (segmentIndex == segments.size() - 1) {
                                    // The top segment fills the rest of the bar.
                                    segmentHeight = segmentBottom - barTop;
                                    if (segmentHeight < 0.0F) {
                                        segmentHeight = 0.0F;
                                    }
                                } else {
                                    // Proportional share of the bar: a count of 3 out of a total
                                    // of 5 on an 84.7 px bar gives 50.8 px. The last segment
                                    // absorbs rounding and any mismatch between the counts and the
                                    // total.
                                    segmentHeight = (float) value / total * barHeight;
                                }
                                Integer accent = (Integer) accentColors.get(platform);
                                int color = accent != null ? accent.intValue() : primaryColor;
                                Paint barFill = this.barFillPaint;
                                barFill.setColor(color);
                                barFill.setAlpha(alpha);
                                float segmentTop = segmentBottom - segmentHeight;
                                canvas.drawRect(barLeft, segmentTop, barRight, segmentBottom, barFill);
                                // Divider lines go between segments only, so the lowest segment
                                // gets none.
                                if (drawn > 0) {
                                    canvas.drawLine(barLeft, segmentBottom, barRight, segmentBottom, barDividerPaint);
                                }
                                drawn++;
                                segmentBottom = segmentTop;
                            }
                            segmentIndex++;
                        }
                        // Restoring drops the clip, so the value text above the bar is not cut
                        // off.
                        canvas.restore();
                        // Text fades in over the last 45% of the bar's own progress. A bar
                        // progress of 0.8 gives (0.8 − 0.55) / 0.45 ≈ 0.56.
                        float textProgress = Utilities.clamp((progress - 0.55F) / 0.45F, 0.0F, 1.0F);
                        if (textProgress > 0.02F) {
                            // The selected bar uses the primary color, the last bar uses onSurface
                            // and the rest are muted.
                            int textColor = selected ? primaryColor : last ? onSurfaceColor : mutedColor;
                            Paint valueText = this.valueTextPaint;
                            valueText.setColor(textColor);
                            // While another bar is selected, this text tops out at alpha 120
                            // instead of 255.
                            valueText.setAlpha(CompatHelper.roundFloatToInt(textProgress * (selectedIndex >= 0 && !selected ? 120 : 255)));
                            canvas.drawText(String.valueOf(total), centerX, barTop - labelGap, valueText);
                        }
                    } else {
                        if (selectedIndex >= 0 && !selected) {
                            dotAlpha = 65;
                        }
                        dotPaint.setAlpha(dotAlpha);
                        // A bar with a zero total shows a small dot 3 dp above the baseline. The
                        // dot grows with the eased progress and dims to 65 while another bar is
                        // selected.
                        canvas.drawCircle(centerX, baseline - 3.0F * density, 2.4F * density * eased, dotPaint);
                    }
                }
                int labelColor = selected ? primaryColor : last ? onSurfaceColor : mutedColor;
                Paint platformLabel = this.platformLabelPaint;
                platformLabel.setColor(labelColor);
                // The selected and last labels use the medium weight; all others use the regular
                // one.
                platformLabel.setTypeface(!selected && !last ? Typeface.create("sans-serif", 0)
                        : Typeface.create("sans-serif-medium", 0));
                canvas.drawText(point.label, centerX, 15.5F * density + baseline, platformLabel);
            }
            // Dashed average line with its label pill.
            float lineProgress = interpolator.getInterpolation(Utilities.clamp((animationProgress - 0.42F) / 0.58F, 0.0F, 1.0F));
            if (lineProgress > 0.01F) {
                // Height of the average, or of 8 on the 12 scale when there is no data. It is kept
                // at least 8 dp below the top and 14 dp above the baseline so that the pill fits.
                float lineY = Utilities.clamp(baseline - (hasData ? average : 8.0F) / scaleMax * chartHeight,
                        8.0F * density + top, baseline - 14.0F * density);
                int lineAlpha = CompatHelper.roundFloatToInt(195.0F * lineProgress);
                Paint target = this.averageLinePaint;
                target.setAlpha(lineAlpha);
                canvas.drawLine(left, lineY, chartWidth * lineProgress + left, lineY, target);
                if (lineProgress > 0.55F) {
                    float labelProgress = Utilities.clamp((lineProgress - 0.55F) / 0.45F, 0.0F, 1.0F);
                    String text;
                    if (hasData) {
                        float average = this.average;
                        // Averages of 10 or more are shown as whole numbers. Smaller ones get one
                        // decimal in US format, so 4.37 becomes "avg 4.4/d".
                        text = "avg " + (average >= 10.0F ? String.valueOf(CompatHelper.roundFloatToInt(average))
                                : String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(average)}, 1))) + "/d";
                    } else {
                        text = "8-clip floor";
                    }
                    Paint averageLabel = this.averageLabelPaint;
                    // The pill is as wide as the text plus 6 dp on each side and is right-aligned
                    // to the chart edge. It sits 3 dp above the line but never rises more than 4
                    // dp above the chart top.
                    float pillWidth = 12.0F * density + averageLabel.measureText(text);
                    float pillHeight = 16.0F * density;
                    float pillLeft = right - pillWidth;
                    float pillTop = lineY - pillHeight - 3.0F * density;
                    float minTop = top - 4.0F * density;
                    if (pillTop < minTop) {
                        pillTop = minTop;
                    }
                    labelRect.set(pillLeft, pillTop, right, pillTop + pillHeight);
                    int backgroundAlpha = CompatHelper.roundFloatToInt(235.0F * labelProgress);
                    Paint labelBackground = this.labelBackgroundPaint;
                    labelBackground.setAlpha(backgroundAlpha);
                    averageLabel.setAlpha(CompatHelper.roundFloatToInt(255.0F * labelProgress));
                    float pillRadius = pillHeight / 2.0F;
                    canvas.drawRoundRect(labelRect, pillRadius, pillRadius, labelBackground);
                    float centerY = labelRect.centerY();
                    float descent = averageLabel.descent();
                    // Ascent is negative, so this moves the baseline down until the
                    // ascent-to-descent box is centered in the pill.
                    float textY = centerY - (averageLabel.ascent() + descent) / 2.0F;
                    canvas.drawText(text, labelRect.centerX(), textY, averageLabel);
                }
            }
            if (!hasData) {
                float current = this.animationProgress;
                if (current > 0.4F) {
                    // Without data, the hint fades in from animationProgress 0.4 and reaches alpha
                    // 210 at 1.0.
                    int hintAlpha = CompatHelper.roundFloatToInt(Utilities.clamp((current - 0.4F) / 0.6F, 0.0F, 1.0F) * 210.0F);
                    Paint hint = this.hintPaint;
                    hint.setAlpha(hintAlpha);
                    canvas.drawText("Watch clips to shape your personal curve", chartWidth / 2.0F + left, chartHeight * 0.56F + top, hint);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes any width the parent offers and asks for a height of 152 dp, which resolveSize
        // caps at an AT_MOST limit or replaces with an EXACTLY spec.
        int desiredHeight = CompatHelper.roundFloatToInt(152.0F * density);
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        List points = this.points;
        // Needs points and a slot width from an earlier draw; otherwise the superclass handles the
        // event.
        if (!points.isEmpty() && !(slotWidth <= 0.0F)) {
            int actionMasked = event.getActionMasked();
            // Codes are the MotionEvent actions 0 down, 1 up, 2 move and 3 cancel. Any other
            // action goes to the superclass.
            if (actionMasked != 0) {
                float density = this.density;
                if (actionMasked != 1) {
                    if (actionMasked != 2) {
                        if (actionMasked != 3) {
                            return super.onTouchEvent(event);
                        }
                        // Cancel ends any drag and hands interception back to the parent without
                        // changing the selection.
                        dragging = false;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                            return true;
                        }
                    } else {
                        float x = event.getX();
                        int size = points.size();
                        // Undoes the 6 dp padding and divides by the slot width. For example, x
                        // 100 px at density 2 with 42.86 px slots gives 88 / 42.86 = 2.05, so
                        // index 2, clamped to the valid range.
                        int index = Utilities.clampInt((int) ((x - 6.0F * density) / slotWidth), 0, size - 1);
                        // Moving onto a new slot selects it at once and marks a drag. Staying on
                        // the same slot changes nothing and still consumes the event below.
                        if (index != selectedIndex && index >= 0 && index < points.size()) {
                            dragging = true;
                            selectedIndex = index;
                            ChartSelectionListener listener = this.listener;
                            if (listener != null) {
                                listener.onResult(points.get(index));
                            }
                            invalidate();
                            return true;
                        }
                    }
                } else {
                    float x = event.getX();
                    int size = points.size();
                    int index = Utilities.clampInt((int) ((x - 6.0F * density) / slotWidth), 0, size - 1);
                    // A tap counts only when no move changed the selection during this gesture.
                    if (!dragging && index >= 0 && index < points.size()) {
                        // Tapping the selected bar again clears the selection.
                        if (selectedIndex == index) {
                            index = -1;
                        }
                        selectedIndex = index;
                        ChartSelectionListener listener = this.listener;
                        if (listener != null) {
                            // The listener receives null when the selection is cleared.
                            listener.onResult(index >= 0 ? (UsageChartBar) points.get(index) : null);
                        }
                        invalidate();
                    }
                    // Each up resets the drag state and hands interception back to the parent.
                    dragging = false;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
            } else {
                // On down the parent is told not to intercept, so a drag across the bars stays
                // with this view.
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            // Consuming every handled action keeps the later move and up events coming to this
            // view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
