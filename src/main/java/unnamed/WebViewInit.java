package unnamed;

/**
 * WebView set-up state read before a popup WebView is given its profile, so the class is loaded
 * first.
 */
public final class WebViewInit {
    public static int code = 0;

    private WebViewInit() {
    }
}
