package unnamed;

/** The flow collector a suspended SuspendContinuation keeps across its suspension. */
public interface FlowState {
}
