package unnamed;

public final class r30 implements yb {
   public final Class a;

   @Override
   public final Class a() {
      return a;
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
