package unnamed;

/**
 * Holds one Owner reference that never changes. The constructor does not reject null.
 */
public final class ValueHolder {
    public final Owner value;

    public ValueHolder(Owner value) {
        this.value = value;
    }
}
