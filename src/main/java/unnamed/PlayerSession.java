package unnamed;

/**
 * The offline playback session (MainActivity.activePlayerSession): how many downloaded clips it
 * offers, and who hears of it; the listener is let go when the player is released.
 */
public final class PlayerSession {
    public int count;
    public Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
