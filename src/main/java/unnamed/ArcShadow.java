package unnamed;

import com.google.android.material.shape.ShapePath;

/**
 * The shadow drawn along one arc of a shape's outline.
 */
public final class ArcShadow {
    public final ShapePath.PathArcOperation operation;

    public ArcShadow(ShapePath.PathArcOperation operation) {
        this.operation = operation;
    }
}
