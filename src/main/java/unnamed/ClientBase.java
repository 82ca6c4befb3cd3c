package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

/**
 * Base of the app's Play services API clients (its copy of GoogleApi): keeps the context, the
 * activity, the API and the options the client was made for, and the hub its calls are queued on.
 */
public class ClientBase {
    public final Context context;
    public final Activity activity;
    public final Api api;
    public final Object options;
    public final Api.ApiOptions settings;
    /** Hub that API calls are posted to, with its generation count. */
    public final ApiCallHub hub;

    public ClientBase(Context context, Activity activity, Api api, Object options, Api.ApiOptions settings) {
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.api = api;
        this.options = options;
        this.settings = settings;
        this.hub = new ApiCallHub(Looper.getMainLooper());
    }
}
