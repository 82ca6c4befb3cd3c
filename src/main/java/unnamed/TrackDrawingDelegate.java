package unnamed;

/**
 * Base of the progress indicator's track painters; a subclass draws the track and its segments
 * on the canvas it is handed.
 */
public abstract class TrackDrawingDelegate {
}
