package unnamed;

/** How a shape's corner is drawn: the corner path for a given progress and corner radius. */
public abstract class CornerStyle {
    public abstract void getCornerPath(PathBuilder path, float interpolation, float radius);

    /** Throws the error of a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Checks.throwUninitialized(propertyName);
    }
}
