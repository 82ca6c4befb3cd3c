package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Function reference to FlowCollector.emit. Its three arguments are the target, the value and the
 * continuation.
 */
public final class EmitFunction extends FunctionReferenceImpl implements Function3 {
   public static final EmitFunction EMITTER = new EmitFunction(3, FlowCollector.class, "emit",
           "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

   @Override
   public final Object invoke(Object target, Object value, Object continuation) {
      // A target that is not an FlowCollector throws ClassCastException.
      return ((FlowCollector) target).emit(value, (Continuation) continuation);
   }

   public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
