/*
 * A collector that ignores each emitted value and returns Unit without suspending, so a flow
 * collected with it runs for its side effects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** A flow collector that drops every value. */
public final class DiscardingCollector implements FlowCollector {
    public static final DiscardingCollector INSTANCE = new DiscardingCollector();

    private DiscardingCollector() {
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
