package unnamed;

import java.util.List;

/**
 * Outcome of a page fetch (the clips found, the state and its detail) or of one clip download
 * (success, skipped, and the HTTP status code of a failure).
 */
public final class FetchResult {
    public final List items;
    public final ReadyState state;
    public final String detail;
    public final boolean success;
    public final boolean skipped;
    public final int statusCode;

    /** A page result: the clips found, with the network's state and its detail text. */
    public FetchResult(List items, ReadyState state, String detail) {
        this(items, state, detail, state == ReadyState.OK || state == ReadyState.PARTIAL, false, 200);
    }

    public FetchResult(List items, ReadyState state, String detail, boolean success, boolean skipped, int statusCode) {
        this.items = items;
        this.state = state;
        this.detail = detail;
        this.success = success;
        this.skipped = skipped;
        this.statusCode = statusCode;
    }

    /** A clip download that stored its file. */
    public static FetchResult downloaded(String detail) {
        return new FetchResult(java.util.Collections.emptyList(), ReadyState.OK, detail, true, false, 200);
    }

    /** A clip left out without a request (already cached, excluded, over budget). */
    public static FetchResult skipped(String detail) {
        return new FetchResult(java.util.Collections.emptyList(), ReadyState.PARTIAL, detail, false, true, 0);
    }

    /** A failed request; statusCode is the HTTP code, 0 when no response came. */
    public static FetchResult failed(int statusCode, String detail) {
        return new FetchResult(java.util.Collections.emptyList(), ReadyState.ERROR, detail, false, false, statusCode);
    }
}
