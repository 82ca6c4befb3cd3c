package unnamed;

/**
 * Listeners are registered through addListener and dropped through removeListener.
 */
public interface PlaybackCallback {
    void clear();

    void addListener(PlaybackListener listener);

    void removeListener(PlaybackListener listener);

    void release();
}
