package unnamed;

/**
 * Always ready and never pending; it serves as its own immutable form.
 */
public final class ValidResult extends AbstractResult implements Flagged {
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final ValidResult toImmutable() {
        return this;
    }

    @Override
    public final boolean isPending() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
