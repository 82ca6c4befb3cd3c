package unnamed;

/** Wraps a coroutine state that must not be taken for a plain value; value is that state. */
public final class MappedException {
    public final Object value;

    public MappedException(Object value) {
        this.value = value;
    }
}
