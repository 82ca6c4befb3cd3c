package unnamed;

import com.galbelia.app.MainActivity;
import com.google.android.gms.common.api.ApiException;

public final class GoogleSignInErrorHandler {
    public final MainActivity activity;
    public final boolean retryable;

    public GoogleSignInErrorHandler(MainActivity activity, boolean retryable) {
        this.activity = activity;
        this.retryable = retryable;
    }

    public final void showError(Exception error) {
        byte[] emptyBytes = MainActivity.EMPTY_BYTES;
        Integer errorCode = null;
        ApiException authException;
        if (error instanceof ApiException) {
            authException = (ApiException) error;
        } else {
            authException = null;
        }
        if (authException != null) {
            errorCode = authException.getStatusCode();
        }
        String message;
        // Codes 10 and 7 get fixed messages. Any other code, or a non-ApiException, uses the
        // exception's message. Only a null message falls back to text naming the code, which reads
        // null when none was found.
        if (errorCode != null && errorCode.intValue() == 10) {
            message = "OAuth Android Client ID not registered for this app (code 10).";
        } else if (errorCode != null && errorCode.intValue() == 7) {
            message = "Network unavailable for Google sign-in.";
        } else {
            message = error.getMessage();
            if (message == null) {
                message = "Google authorization failed (code=" + errorCode + ").";
            }
        }
        this.activity.postMessage(message, this.retryable);
    }
}
