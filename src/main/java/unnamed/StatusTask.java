package unnamed;

import androidx.core.provider.FontsContractCompat;

/**
 * Tells a font request's callback that the request failed with the given status, on the executor
 * that runs it.
 */
public final class StatusTask implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final int status;

    public StatusTask(FontsContractCompat.FontRequestCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        this.callback.onTypefaceRequestFailed(this.status);
    }
}
