package unnamed;

import com.google.android.material.shape.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of one piece of a shape (a corner or an edge), built as a list of path operations
 * with the shadows to draw along them. It starts at (0, startY); endX/endY is where it ends and
 * shadowAngle the direction its shadow faces there.
 */
public class PathBuilder {
    public float startY;
    public float endX;
    public float endY;
    public float shadowAngle;
    public float endShadowAngle;
    public final List<ShapePath.PathOperation> operations = new ArrayList<>();
    public final List<ArcShadow> shadows = new ArrayList<>();

    /** Starts over at (0, startY) with no operations, the shadow facing shadowStartAngle. */
    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.startY = startY;
        this.endX = 0.0f;
        this.endY = startY;
        this.shadowAngle = shadowStartAngle;
        this.endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360.0f;
        this.operations.clear();
        this.shadows.clear();
    }

    /**
     * Turns the shadow at the current end point from shadowAngle to the given angle, so the
     * shadows of two joined operations meet; turns of more than 180 degrees are left out.
     */
    public void addShadowTurn(float angle) {
        if (this.shadowAngle == angle) {
            return;
        }
        float sweep = ((angle - this.shadowAngle) + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        ShapePath.PathArcOperation turn = new ShapePath.PathArcOperation(this.endX, this.endY, this.endX, this.endY);
        turn.startAngle = this.shadowAngle;
        turn.sweepAngle = sweep;
        this.shadows.add(new ArcShadow(turn));
        this.shadowAngle = angle;
    }
}
