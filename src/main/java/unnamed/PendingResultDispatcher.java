package unnamed;

import android.os.Handler;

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
    public final ClientBase client;

    public PendingResultDispatcher(ClientBase client) {
        this.client = client;
    }

    public final ApiCall enqueue(ApiCall result) {
        // result.fromResultCallback (called from a result callback) keeps the value it was made
        // with: BasePendingResult keeps its own, private marker of that.

        ClientBase client = this.client;
        ApiCallHub hub = client.hub;
        hub.getClass();

        ApiCallRunner mapper = new ApiCallRunner(result);
        AtomicInteger generationId = hub.generation;
        // The current value of hub.generation is captured in the message, which is sent to hub.handler as what=4.
        QueuedApiCall message = new QueuedApiCall(mapper, generationId.get(), client);

        Handler handler = hub.handler;
        handler.sendMessage(handler.obtainMessage(4, message));

        return result;
    }
}
