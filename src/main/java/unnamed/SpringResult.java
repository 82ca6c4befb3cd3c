package unnamed;

/**
 * Position and velocity of a spring after one step.
 */
public final class SpringResult {
    public float position;
    public float velocity;
}
