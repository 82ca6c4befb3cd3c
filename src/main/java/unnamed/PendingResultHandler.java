/*
 * Handles BasePendingResult messages on the looper's thread: message 1 hands a result to its
 * callback, message 2 times a pending result out, and any other what is logged.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultHandler extends LooperHandler {
    public PendingResultHandler(Looper looper, byte tag) {
        super(looper, tag);
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1:
                Pair<?, ?> pair = (Pair<?, ?>) msg.obj;
                // For message 1, obj pairs the result callback with the result it is handed.
                ResultCallback callback = (ResultCallback) pair.first;
                Result envelope = (Result) pair.second;
                callback.onResult(envelope);
                break;
            // The result fails with RESULT_TIMEOUT unless it is already ready.
            case 2:
                ((BasePendingResult) msg.obj).forceFailureUnlessReady(Status.RESULT_TIMEOUT);
                break;
            default:
                // Log.wtf records the unknown what with a fresh Exception for its stack trace, and
                // the message is otherwise dropped.
                Log.wtf("BasePendingResult", Combine.withInt("Don't know how to handle message: ", what), new Exception());
        }
    }
}
