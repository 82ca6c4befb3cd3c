/*
 * Contract to convert a value with a continuation, and unwrap values.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueConverter {
    Object convert(Continuation continuation, Object value);

    Object unwrap(Object value);
}
