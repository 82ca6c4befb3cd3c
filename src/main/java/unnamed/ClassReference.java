package unnamed;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class ClassReference implements ClassBasedDeclarationContainer {
   public final Class jClass;

   @Override
   public final Class getJClass() {
      return jClass;
   }

   @Override
   public final Collection getMembers() {
      throw new KotlinReflectionNotSupportedError();
   }

   @Override
   public final String toString() {
      return jClass + " (Kotlin reflection is not available)";
   }

   @Override
   public final boolean equals(Object other) {
      // Equality and hash depend only on the wrapped Class, so two ClassReference instances for the same
      // class are equal.
      return other instanceof ClassReference && jClass.equals(((ClassReference) other).jClass);
   }

   @Override
   public final int hashCode() {
      return jClass.hashCode();
   }

   public ClassReference(Class jClass) {
      this.jClass = jClass;
   }
}
