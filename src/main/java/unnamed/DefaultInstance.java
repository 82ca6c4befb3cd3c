package unnamed;

public final class DefaultInstance extends InstanceBase {
   /**
    * Single shared instance, created once at class initialization.
    */
   public static final DefaultInstance INSTANCE = new DefaultInstance();
}
