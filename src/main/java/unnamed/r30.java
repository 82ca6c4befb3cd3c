package unnamed;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class r30 implements ClassBasedDeclarationContainer {
   public final Class a;

   @Override
   public final Class getJClass() {
      return a;
   }

   @Override
   public final Collection getMembers() {
      throw new KotlinReflectionNotSupportedError();
   }

   @Override
   public final String toString() {
      return a + " (Kotlin reflection is not available)";
   }

   @Override
   public final boolean equals(Object other) {
      // Equality and hash depend only on the wrapped Class, so two r30 instances for the same
      // class are equal.
      return other instanceof r30 && a.equals(((r30) other).a);
   }

   @Override
   public final int hashCode() {
      return a.hashCode();
   }

   public r30(Class a) {
      this.a = a;
   }
}
