package unnamed;

/**
 * One moving bar of the indeterminate linear progress indicator: its colour and its start and end
 * as fractions of the track.
 */
public final class Segment {
    public float startFraction;
    public float endFraction;
    public int color;
}
