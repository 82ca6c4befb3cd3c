/*
 * Maps a boxed Long to a Boolean telling whether it lies strictly below a fixed threshold.
 */
package unnamed;

import java.util.function.Function;

public final class LessThanPredicate implements Function {
   public final byte mode;
   public final long threshold;

   public LessThanPredicate(long threshold, byte mode) {
      this.mode = mode;
      this.threshold = threshold;
   }

   @Override
   public final Object apply(Object value) {
      boolean result = false;
      // Unboxing throws ClassCastException for a non-Long argument and NullPointerException for
      // null.
      long longValue = (Long) value;
      // Every mode applies the same strict test: with threshold 5, input 4 gives true and input 5
      // gives false.
      switch (this.mode) {
         case 0:
            if (longValue < this.threshold) {
               result = true;
            }
            break;
         default:
            if (longValue < this.threshold) {
               result = true;
            }
            break;
      }

      return result;
   }
}
