package unnamed;

import androidx.webkit.OutcomeReceiverCompat;
import androidx.webkit.PrefetchException;

/**
 * One holder for two callers, chosen by kind: kind 10 receives a WebView profile URL prefetch's
 * outcome for its PrefetchResult (a best-effort warm-up, so both outcomes are dropped); for a
 * Play services client sign-out (DispatchRunnable kind 14) it holds the client's connection.
 */
public final class PrefetchWrapper implements OutcomeReceiverCompat<Void, PrefetchException> {
    public final byte kind;
    public final Object connection;

    public PrefetchWrapper(Object connection, byte kind) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public void onResult(Void result) {
    }

    @Override
    public void onError(PrefetchException error) {
    }
}
