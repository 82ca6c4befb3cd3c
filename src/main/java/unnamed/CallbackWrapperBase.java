package unnamed;

/** Empty base of WrappedCallback. */
public abstract class CallbackWrapperBase {
}
