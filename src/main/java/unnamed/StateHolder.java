package unnamed;

/** A value kept under a name. */
public final class StateHolder {
    public final Object value;
    public final String name;

    public StateHolder(Object value, String name) {
        this.value = value;
        this.name = name;
    }
}
