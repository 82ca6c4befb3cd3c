package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** A stream of values that a coroutine collects. */
public interface EventStream {
    /**
     * Sends each value to collector. Returns COROUTINE_SUSPENDED when it suspends; continuation
     * is then resumed once collecting ends.
     */
    Object collect(FlowCollector collector, Continuation continuation);
}
