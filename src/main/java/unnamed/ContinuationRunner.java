package unnamed;

/**
 * Single method taking an emit target and a continuation.
 */
public interface ContinuationRunner {
    public Object run(EmitTarget target, ContinuationBase continuation);
}
