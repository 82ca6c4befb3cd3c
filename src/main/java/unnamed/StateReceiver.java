package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcasts a ReceiverBinding registers for and hands them to it.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final ReceiverBinding binding;

    public StateReceiver(ReceiverBinding binding, byte kind) {
        this.binding = binding;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.binding.onReceive();
    }
}
