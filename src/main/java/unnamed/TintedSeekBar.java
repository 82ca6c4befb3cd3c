/*
 * SeekBar that draws tick marks through TickMarkHelper and keeps the tick drawable's state in step
 * with the bar. It verifies the theme, then loads tick settings from the seekBarStyle attributes.
 * State changes, state jumps and drawing each reach the tick drawable after the SeekBar's own
 * handling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.espierto.galbelia.R;

public final class TintedSeekBar extends SeekBar {
    public final TickMarkHelper helper;

    public TintedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        ThemeValidator.verify(this.getContext(), this);

        helper = new TickMarkHelper(this);
        helper.loadFromAttributes(attrs, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        TickMarkHelper helper = this.helper;
        View view = helper.view;
        Drawable tickMark = helper.tickMark;

        // The view redraws only when the drawable is stateful and setState reports a change, so an
        // unchanged state causes no invalidation.
        if (tickMark != null && tickMark.isStateful() && tickMark.setState(view.getDrawableState())) {
            view.invalidateDrawable(tickMark);
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable tickMark = helper.tickMark;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after super.onDraw, so they paint over the bar.
        helper.drawTickMarks(canvas);
    }
}
