/*
 * Holds one shared integer constant, zero, named as a default value.
 */
package unnamed;

public abstract class Constants {

    public static final int DEFAULT_VALUE = 0;
}
