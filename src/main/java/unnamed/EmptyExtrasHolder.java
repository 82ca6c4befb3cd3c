package unnamed;

/**
 * The extras that hold no value.
 */
public final class EmptyExtrasHolder extends ExtrasHolder {
    public static final EmptyExtrasHolder INSTANCE = new EmptyExtrasHolder();

    private EmptyExtrasHolder() {
    }
}
