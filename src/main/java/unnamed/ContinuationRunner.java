/*
 * Single method runs a continuation against a FlowCollector, returning an Object.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public interface ContinuationRunner {
    public Object run(FlowCollector target, ContinuationBase continuation);
}
