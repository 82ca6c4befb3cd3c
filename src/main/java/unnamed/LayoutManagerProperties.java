package unnamed;

/**
 * Layout-manager properties from a view's styled attributes: orientation, spanCount and two flags.
 */
public final class LayoutManagerProperties {
    public int orientation;
    public int spanCount;
    public boolean reverseLayout;
    public boolean stackFromEnd;
}
