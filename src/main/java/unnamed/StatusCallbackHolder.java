package unnamed;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/** Pending Play services call whose callbacks receive the status it ends with. */
public final class StatusCallbackHolder {
    public final ResultCallback<Status> callbacks;

    public StatusCallbackHolder(ResultCallback<Status> callbacks) {
        this.callbacks = callbacks;
    }
}
