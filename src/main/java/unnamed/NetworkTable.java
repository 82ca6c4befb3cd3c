/*
 * Abstract coroutine context element exposing one shared statically created NetworkResolver.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class NetworkTable implements CoroutineContext.Element {

    public static final NetworkResolver networks = new NetworkResolver((byte) 19);
}
