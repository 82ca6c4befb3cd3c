package unnamed;

import java.io.Serializable;

/**
 * Function reference to EmitTarget.emit. Its three arguments are the target, the value and the
 * continuation.
 */
public final class EmitFunction extends FunctionReferenceBase implements TriFunction {
   public static final EmitFunction EMITTER = new EmitFunction(3, EmitTarget.class, "emit",
           "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

   @Override
   public final Object invoke(Object target, Object value, Serializable continuation) {
      // A target that is not an EmitTarget throws ClassCastException.
      return ((EmitTarget) target).emit(value, (Continuation2) continuation);
   }

   public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
