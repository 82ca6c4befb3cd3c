package unnamed;

/**
 * Font attributes read from a view's styled attributes: weight, slant and two flags.
 */
public final class LayoutManagerProperties {
    public int weight;
    public int slant;
    public boolean variable;
    public boolean tonalSpotFactor;
}
