package unnamed;

/** Wraps a coroutine state that must not be taken for a plain value; value is that state. */
public final class IncompleteStateBox {
    public final Object value;

    public IncompleteStateBox(Object value) {
        this.value = value;
    }
}
