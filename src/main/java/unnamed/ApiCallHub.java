package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hub of the app's Play services calls (its copy of GoogleApiManager): the handler calls are posted
 * to and the generation count each posted call carries.
 */
public final class ApiCallHub {
    public final AtomicInteger generation = new AtomicInteger(1);
    public final Handler handler;

    public ApiCallHub(Looper looper) {
        this.handler = new Handler(looper);
    }
}
