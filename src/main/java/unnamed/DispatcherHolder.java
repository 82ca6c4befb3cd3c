package unnamed;

import kotlin.jvm.functions.Function3;

public abstract class DispatcherHolder {
    public static final Function3 DISPATCHER;

    static {
        EmitFunction emitFunction = EmitFunction.EMITTER;
        // The emitter is checked against arity 3 before being published as the Function3.
        CompatHelper.checkFunctionArity(3, emitFunction);
        DISPATCHER = emitFunction;
    }
}
