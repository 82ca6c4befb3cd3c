package unnamed;

/**
 * convert receives a continuation along with the value, while unwrap takes the value alone.
 */
public interface ValueConverter {
    Object convert(Continuation2 continuation, Object value);

    Object unwrap(Object value);
}
