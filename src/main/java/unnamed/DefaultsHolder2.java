package unnamed;

public abstract class DefaultsHolder2 {
   /**
    * One shared Defaults instance, created when the class initializes.
    */
   public static final Defaults defaults = new Defaults();
}
