package unnamed;

import android.app.Application;

/**
 * A step of recreating an activity, posted to the main thread. Kind 1 hands the token of the
 * activity being recreated to its ActivityCallbacks (first = callbacks, second = token); kind 2
 * unregisters the callbacks (first = application, second = callbacks).
 */
public final class LifecycleTask implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public LifecycleTask(Object first, Object second, byte kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            ((ActivityCallbacks) this.first).currentlyRecreatingToken = this.second;
        } else {
            ((Application) this.first).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.second);
        }
    }
}
