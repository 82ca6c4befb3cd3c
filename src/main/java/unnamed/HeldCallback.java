package unnamed;

/** The callback type that WrappedCallback holds; it adds no members. */
public interface HeldCallback {
}
