package unnamed;

/**
 * Outcome callback of a WebView profile prefetch; the prefetch is a best-effort warm-up, so its
 * success and failure are both ignored.
 */
public final class PrefetchResult {
}
