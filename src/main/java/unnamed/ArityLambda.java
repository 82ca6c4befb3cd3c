/*
 * Base for suspend lambdas that carry a fixed arity for Kotlin's FunctionBase and describe
 * themselves by their function interface when no completion is attached.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;

public abstract class ArityLambda extends ContinuationBase implements FunctionBase {
   public final byte arity;

   public ArityLambda(int arity, Continuation completion) {
      super(completion);
      // The arity is kept as a byte, so values above 127 wrap; Kotlin lambda arities stay well
      // below that.
      this.arity = (byte) arity;
   }

   @Override
   public final int getArity() {
      return this.arity;
   }

   @Override
   public final String toString() {
      if (this.completion == null) {
         // The 21-character cut in the next line is the length of that prefix, so
         // "kotlin.jvm.functions.Function2<A, B, R>" is shown as "Function2<A, B, R>".
         String text = this.getClass().getGenericInterfaces()[0].toString();
         // Drop the package of Kotlin's function interfaces
         return text.startsWith("kotlin.jvm.functions.") ? text.substring(21) : text;
      } else {
         return super.toString();
      }
   }
}
