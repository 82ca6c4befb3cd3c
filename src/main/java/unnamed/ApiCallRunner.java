/*
 * Turns each outcome that ApiResultCallback reports into an action on one ApiCall: the call either
 * runs on the connection's client or ends with a failed result.
 */
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/** Runs one API call on its client's connection, and fails its pending result on errors. */
public final class ApiCallRunner extends ApiResultCallback {
    public final ApiCall call;

    public ApiCallRunner(ApiCall call) {
        super(1);
        this.call = call;
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        // Wraps the exception in a DEVELOPER_ERROR status whose message is the simple class name
        // and the localized message, for example "IllegalStateException: not connected".
        this.call.setFailedResult(new Status(CommonStatusCodes.DEVELOPER_ERROR, runtimeException.getClass().getSimpleName() + ": " + runtimeException.getLocalizedMessage()));
    }

    @Override
    public final void onSuccess(ClientConnection connection) throws DeadObjectException {
        // A DeadObjectException is not caught here, so it goes up to the caller.
        this.call.run(connection.client);
    }

    @Override
    public final void setFailure(Status status) {
        this.call.setFailedResult(status);
    }
}
