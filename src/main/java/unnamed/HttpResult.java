package unnamed;

import java.nio.charset.StandardCharsets;

/** The status code and body of one HTTP response of the Google API calls. */
public final class HttpResult {
    public final int statusCode;
    public final byte[] body;

    public HttpResult(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /** True for a 2xx status. */
    public boolean isSuccessful() {
        return 200 <= this.statusCode && this.statusCode < 300;
    }

    /** The body as UTF-8 text. */
    public String bodyText() {
        return new String(this.body, StandardCharsets.UTF_8);
    }
}
