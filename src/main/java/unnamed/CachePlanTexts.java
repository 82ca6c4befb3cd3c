package unnamed;

/** The cache plan's words for the usage chart's explanations: what it keeps (label) and how fresh (freshnessLabel). */
public final class CachePlanTexts {
    public final String label;
    public final String freshnessLabel;

    public CachePlanTexts(String label, String freshnessLabel) {
        this.label = label;
        this.freshnessLabel = freshnessLabel;
    }
}
