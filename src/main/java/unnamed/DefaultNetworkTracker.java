/*
 * Reports the device's network state to the constraint tracking in the base class. readState
 * derives the state from ConnectivityManager each time it is called. startListening registers one
 * NetworkChangeCallback, bound to this tracker, for default-network changes, and stopListening
 * unregisters that same callback object, so the two calls are meant to be made in pairs.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;

public final class DefaultNetworkTracker extends ConstraintTrackerBase {

    public static final String TAG = Logger.tagWithPrefix("NetworkStateTracker");
    public final ConnectivityManager connectivityManager;
    public final NetworkChangeCallback networkCallback;

    public DefaultNetworkTracker(Context context, TaskExecutor executor) {
        super(context, executor);
        // appContext comes from the base class. getClass on the service fails at once if the
        // connectivity service is null.
        Object systemService = appContext.getSystemService("connectivity");
        systemService.getClass();
        this.connectivityManager = (ConnectivityManager) systemService;
        networkCallback = new NetworkChangeCallback(this);
    }

    @Override
    public final Object readState() {
        return NetworkStates.readNetworkState(this.connectivityManager);
    }

    @Override
    public final void startListening() {
        try {
            Logger.get().getClass();
            String str = TAG;
            ConnectivityManager connectivityManager = this.connectivityManager;
            NetworkChangeCallback callback = this.networkCallback;
            connectivityManager.getClass();
            callback.getClass();
            // IllegalArgumentException and SecurityException from registration are logged rather
            // than thrown. The tracker then gets no change callbacks, but the caller keeps
            // running.
            connectivityManager.registerDefaultNetworkCallback(callback);
        } catch (IllegalArgumentException e) {
            Logger.get().error(TAG, "Received exception while registering network callback", e);
        } catch (SecurityException e) {
            Logger.get().error(TAG, "Received exception while registering network callback", e);
        }
    }

    @Override
    public final void stopListening() {
        try {
            Logger.get().getClass();
            String str = TAG;
            ConnectivityManager connectivityManager = this.connectivityManager;
            NetworkChangeCallback callback = this.networkCallback;
            connectivityManager.getClass();
            callback.getClass();
            // Unregistering a callback that is not registered throws IllegalArgumentException. It
            // is logged here, so a stop without a successful start does not propagate an error.
            connectivityManager.unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException e) {
            Logger.get().error(TAG, "Received exception while unregistering network callback", e);
        } catch (SecurityException e) {
            Logger.get().error(TAG, "Received exception while unregistering network callback", e);
        }
    }
}
