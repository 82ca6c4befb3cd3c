package unnamed;

/** Marker interface joined by AbstractListenerBase. */
public interface HandlerContract {
}
