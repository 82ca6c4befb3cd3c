package unnamed;

public final class DefaultInstance extends LookupResult {
   /**
    * Single shared instance, created once at class initialization.
    */
   public static final DefaultInstance INSTANCE = new DefaultInstance();
}
