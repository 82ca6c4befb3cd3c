package unnamed;

/**
 * Scroll speed over time for auto-scrolling: ramps up from startTime, and down once stopTime is
 * set (-1 while running).
 */
public final class ClampedScroller {
    public int rampUpDuration;
    public int rampDownDuration;
    public float targetVelocity;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;

    public float valueAt(long currentTime) {
        if (currentTime < this.startTime) {
            return 0.0f;
        }
        if (this.stopTime < 0 || currentTime < this.stopTime) {
            return 0.5f * clamp((currentTime - this.startTime) / (float) this.rampUpDuration);
        }
        float stopValue = this.stopValue;
        return (1.0f - stopValue) + stopValue * clamp((currentTime - this.stopTime) / (float) this.rampDownDuration);
    }

    private static float clamp(float value) {
        return value > 1.0f ? 1.0f : value < 0.0f ? 0.0f : value;
    }
}
