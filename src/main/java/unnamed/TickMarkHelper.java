/*
 * Reads a seek bar's thumb and tick-mark attributes, then draws the tick mark along the bar.
 * loadFromAttributes has to run first, because it stores the tinted and attached drawable in
 * tickMark. drawTickMarks then draws that drawable at evenly spaced points across the padded
 * width.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;

import com.espierto.galbelia.R;

/**
 * The tick marks of a seek bar: the drawable drawn at each step of the bar, with its tint, read
 * from the seek bar's tickMark, tickMarkTint and tickMarkTintMode attributes.
 */
public final class TickMarkHelper {
    public final SeekBar view;
    public Drawable tickMark;

    public TickMarkHelper(SeekBar view) {
        this.view = view;
    }

    /**
     * The thumb is replaced only when the attribute holds a drawable. A missing tickMark leaves
     * tickMark null, so nothing is drawn.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(this.view.getContext(), attrs,
                R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        Drawable thumb = a.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            this.view.setThumb(thumb);
        }
        Drawable mark = a.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
        ColorStateList tint = a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)
                ? a.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint) : null;
        PorterDuff.Mode tintMode = a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)
                ? TintModes.parseTintMode(a.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), null) : null;
        a.recycle();
        // The drawable is mutated before it is tinted, so other users of the same drawable are not
        // recoloured. Without a tint or a mode it stays as loaded.
        if (mark != null && (tint != null || tintMode != null)) {
            mark = DrawableCompat.wrap(mark.mutate());
            if (tint != null) {
                DrawableCompat.setTintList(mark, tint);
            }
            if (tintMode != null) {
                DrawableCompat.setTintMode(mark, tintMode);
            }
        }
        this.tickMark = mark;
        if (mark != null) {
            // The bar becomes the callback so the drawable can ask it to redraw. The mark starts
            // in the bar's current drawable state.
            mark.setCallback(this.view);
            DrawableCompat.setLayoutDirection(mark, this.view.getLayoutDirection());
            if (mark.isStateful()) {
                mark.setState(this.view.getDrawableState());
            }
        }
        this.view.invalidate();
    }

    /** Draws the tick mark at each of the max + 1 steps, centred on the bar's vertical middle. */
    public void drawTickMarks(Canvas canvas) {
        Drawable mark = this.tickMark;
        if (mark == null) {
            return;
        }
        int count = this.view.getMax();
        // A max of 0 or 1 draws no marks.
        if (count > 1) {
            int w = mark.getIntrinsicWidth();
            int h = mark.getIntrinsicHeight();
            // A drawable with no intrinsic size (-1) gets 2×2 bounds. A width of 7 gives halfW 3,
            // so the bounds are 6 wide.
            int halfW = w >= 0 ? w / 2 : 1;
            int halfH = h >= 0 ? h / 2 : 1;
            mark.setBounds(-halfW, -halfH, halfW, halfH);
            // A width of 220 with paddings of 10 and max 4 gives 200/4 = 50. The marks then fall
            // at x = 10, 60, 110, 160 and 210.
            float spacing = (this.view.getWidth() - this.view.getPaddingLeft() - this.view.getPaddingRight()) / (float) count;
            int saveCount = canvas.save();
            canvas.translate(this.view.getPaddingLeft(), this.view.getHeight() / 2);
            for (int i = 0; i <= count; i++) {
                mark.draw(canvas);
                canvas.translate(spacing, 0.0f);
            }
            canvas.restoreToCount(saveCount);
        }
    }
}
