package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Callback of the WebView start-up. Kind 3 wraps another listener and hands it the result on the
 * main thread; kind 2 (the app's own) shuts down the executor the start-up ran on.
 */
public final class ResultListener implements WebViewCompat.WebViewStartUpCallback {
    public final byte kind;
    public final ResultListener delegate;
    public final Executor executor;

    public ResultListener(ResultListener delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.executor = delegate.executor;
    }

    public ResultListener(Executor executor, byte kind) {
        this.kind = kind;
        this.delegate = null;
        this.executor = executor;
    }

    @Override
    public final void onSuccess(WebViewStartUpResult result) {
        onResult(result);
    }

    public final void onResult(WebViewStartUpResult result) {
        if (this.kind == 3) {
            new Handler(Looper.getMainLooper()).post(new PairTaskRunnable(this.delegate, result, (byte) 13));
            return;
        }
        // shutdown() lets tasks already submitted finish but accepts no new ones.
        ((ExecutorService) this.executor).shutdown();
    }
}
