package unnamed;

/** The owner of a compiled suspend function, re-entered with its frame to run the next step. */
public interface SuspendFunction {
    Object invoke(Object receiver, ContinuationBase frame);
}
