/*
 * Fixed table of thirteen attribute ids, kept in ascending order as styled-attribute lookups
 * require.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] ATTRS = {16843071, 16843072, 2130903188, 2130903189, 2130903190, 2130903192, 2130903193,
            2130903194, 2130903338, 2130903339, 2130903341, 2130903342, 2130903344};
}
