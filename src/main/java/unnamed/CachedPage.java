package unnamed;

/**
 * A feed page kept in the WebView pool (MainActivity.cacheEntries, by video id or page key): its
 * source and account, its WebView, and whether it is the page shown (active), parked in the pool,
 * and has had the config injected (evaluated).
 */
public final class CachedPage {
    public final String key;
    public final HostRules source;
    public final Account account;
    public final PooledWebView webView;
    public boolean active;
    public boolean parked;
    public boolean evaluated;

    public CachedPage(String key, HostRules source, Account account, PooledWebView webView) {
        this.key = key;
        this.source = source;
        this.account = account;
        this.webView = webView;
    }
}
