package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * A Play services API call with its pending result. fromResultCallback is set when the call was made while
 * another result's callback was running, so its result is delivered in that chain.
 */
public abstract class ApiCall extends BaseImplementation.ApiMethodImpl<Result, Api.AnyClient> {
    public boolean fromResultCallback;

    protected ApiCall(Api<?> api, GoogleApiClient client) {
        super(api, client);
    }
}
