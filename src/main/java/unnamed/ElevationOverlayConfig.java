/*
 * Reads the theme's elevation-overlay settings from a Context once, at construction: whether the
 * overlay is enabled, the overlay, accent and surface colours, and the display density. False and
 * 0 are passed as fallbacks, and all values are held in final fields.
 */
package unnamed;

import com.google.android.material.color.MaterialColors;
import android.content.Context;

import com.espierto.galbelia.R;

public final class ElevationOverlayConfig {
    public ElevationOverlayConfig(Context context) {
        this.enabled = RegexUtil.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;
}
