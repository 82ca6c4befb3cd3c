package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * owner and receiver hold different types depending on the constructor used: a list of Segment, a
 * DelegateImpl, or a Context. Each method casts them to the type it expects, so a method used on
 * an instance built by another constructor throws ClassCastException.
 */
public abstract class ReceiverBinding {
    public Object owner;
    public Object receiver;

    public ReceiverBinding(int count) {
        this.owner = new ArrayList();
        for (int index = 0; index < count; index++) {
            ((ArrayList) this.owner).add(new Segment());
        }
    }

    public abstract IntentFilter buildIntentFilter();

    public void onPause() {
    }

    public abstract void onReceive();

    public void onReset() {
    }

    public final void register() {
        // Unregisters first so that one receiver is never registered twice.
        unregister();
        IntentFilter filter = buildIntentFilter();
        // A filter with no actions skips registration and leaves the binding unregistered.
        if (filter.countActions() != 0) {
            StateReceiver stateReceiver = (StateReceiver) this.receiver;
            if (stateReceiver == null) {
                stateReceiver = new StateReceiver(this, (byte) 0);
                this.receiver = stateReceiver;
            }
            ((DelegateImpl) this.owner).context.registerReceiver(stateReceiver, filter);
        }
    }

    public void onUpdate(UpdateInfo info) {
    }

    public final void unregister() {
        StateReceiver stateReceiver = (StateReceiver) this.receiver;
        if (stateReceiver != null) {
            // An IllegalArgumentException from an already-unregistered receiver is ignored. The
            // reference is cleared in either case.
            try {
                ((DelegateImpl) this.owner).context.unregisterReceiver(stateReceiver);
            } catch (IllegalArgumentException unused) {
            }
            this.receiver = null;
        }
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof CompatMenuItem) {
            CompatMenuItem compatItem = (CompatMenuItem) menuItem;
            CallbackTimeMap callbackTimeMap = (CallbackTimeMap) this.owner;
            // The cache is created on first use. Each CompatMenuItem maps to a single wrapper, so
            // repeated calls return the same wrapper.
            if (callbackTimeMap == null) {
                callbackTimeMap = new CallbackTimeMap(0);
                this.owner = callbackTimeMap;
            }
            MenuItem wrappedItem = (MenuItem) callbackTimeMap.get(compatItem);
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapper((Context) this.receiver, compatItem);
                ((CallbackTimeMap) this.owner).put(compatItem, wrappedItem);
            }
            return wrappedItem;
        }
        // Items that are not a CompatMenuItem are returned unchanged.
        return menuItem;
    }

    public abstract void onDestroyed();

    public abstract void onInvalidate();

    public ReceiverBinding(DelegateImpl delegate) {
        this.owner = delegate;
    }

    public abstract void onRegistered();

    public abstract int getReceiverId();

    public ReceiverBinding(Context context) {
        this.receiver = context;
    }
}
