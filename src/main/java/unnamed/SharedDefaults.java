/*
 * Holds one Defaults instance, created when the class loads and shared by all callers.
 */
package unnamed;

public abstract class SharedDefaults {
   public static final Defaults defaults = new Defaults();
}
