package unnamed;

/** Marker interface joined by AbstractHolder. */
public interface Holder {
}
