/*
 * Abstract callback for an API call: subclasses report success with a client connection, a failure
 * as a Status, or a runtime exception. onFinished has an empty default body.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public abstract class ApiResultCallback {
    public final byte exceptionHandling;

    public ApiResultCallback(int i) {
        this.exceptionHandling = (byte) i;
    }

    /**
     * Builds a REMOTE_EXCEPTION Status whose message is the exception's simple class name, a colon
     * and its localized message.
     */
    public static Status exceptionToStatus(RemoteException remoteException) {
        return new Status(CommonStatusCodes.REMOTE_EXCEPTION, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage());
    }

    public abstract void onException(RuntimeException runtimeException);

    public abstract void onSuccess(ClientConnection clientResult) throws DeadObjectException;

    public abstract void setFailure(Status status);

    public void onFinished(Api client, boolean z) {
    }
}
