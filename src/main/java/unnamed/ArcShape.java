/*
 * Builds a rounded corner as a quarter-circle arc that starts at 180° and sweeps 90°. The arc sits
 * in a square whose side is twice the radius scaled by the interpolation, and a matching arc
 * shadow is added.
 */
package unnamed;

import com.google.android.material.shape.ShapePath;

public final class ArcShape extends CornerStyle {
    @Override
    public final void getCornerPath(PathBuilder path, float interpolation, float radius) {
        path.reset(radius * interpolation, 180.0F, 90.0F);
        float diameter = radius * 2.0F * interpolation;
        ShapePath.PathArcOperation arc = new ShapePath.PathArcOperation(0.0F, 0.0F, diameter, diameter);
        arc.startAngle = 180.0F;
        arc.sweepAngle = 90.0F;
        path.operations.add(arc);
        ArcShadow shadow = new ArcShadow(arc);
        path.addShadowTurn(180.0F);
        path.shadows.add(shadow);
        path.shadowAngle = 270.0F;
        float sum = 0.0F + diameter;
        float width = diameter - 0.0F;
        // The end point is the arc's point at 270°: the centre (sum/2) plus cos and sin of 270°
        // times half the width. For example, radius 8 and interpolation 1 give a diameter of 16
        // and an end point of (8, 0).
        path.endX = ((float) Math.cos(Math.toRadians(270.0D))) * (width / 2.0F) + (sum * 0.5F);
        path.endY = (width / 2.0F) * ((float) Math.sin(Math.toRadians(270.0D))) + (0.5F * sum);
    }
}
