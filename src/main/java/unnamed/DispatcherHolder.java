package unnamed;

public abstract class DispatcherHolder {
    public static final TriFunction DISPATCHER;

    static {
        EmitFunction emitFunction = EmitFunction.EMITTER;
        // The emitter is checked against arity 3 before being published as the TriFunction.
        CompatHelper.checkFunctionArity(3, emitFunction);
        DISPATCHER = emitFunction;
    }
}
