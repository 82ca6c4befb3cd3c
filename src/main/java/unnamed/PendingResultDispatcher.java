package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PendingResultDispatcher {
    /**
     * Weak keys let results drop out of this set once nothing else references them.
     */
    public static final Set activeResults =
            Collections.newSetFromMap(new WeakHashMap());
    public final ep client;

    public PendingResultDispatcher(ep client) {
        this.client = client;
    }

    public final pl0 enqueue(pl0 result) {
        // This flag can only be switched on here, never cleared.
        result.i = result.i || (Boolean) BasePendingResult.j.get();

        ep client = this.client;
        jp hub = client.j;
        hub.getClass();

        ok0 mapper = new ok0(result);
        AtomicInteger generationId = hub.i;
        // The current value of hub.i is captured in the message, which is sent to hub.n as what=4.
        jk0 message = new jk0(mapper, generationId.get(), client);

        Handler handler = hub.n;
        handler.sendMessage(handler.obtainMessage(4, message));

        return result;
    }
}
