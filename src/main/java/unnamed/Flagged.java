package unnamed;

/** A state that tells whether it is ready or still pending, and gives its immutable form. */
public interface Flagged {
    boolean isReady();

    boolean isPending();

    Object toImmutable();
}
