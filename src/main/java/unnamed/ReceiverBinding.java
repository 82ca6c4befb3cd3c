/*
 * Base for helpers whose two slots change meaning with the constructor used. Depending on that
 * constructor, owner holds a list of Segment objects or a DelegateImpl, or receiver holds a
 * Context. register and unregister manage one StateReceiver on the DelegateImpl's context, using
 * the subclass's intent filter. wrapMenuItem caches one wrapper per SupportMenuItem in a map kept
 * in owner. Subclasses must supply onReceive, startAnimator and cancelAnimatorImmediately and may
 * override the empty hooks. Each method therefore needs an instance built by the matching
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable2;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

import java.util.ArrayList;

public abstract class ReceiverBinding {
    /**
     * Holds a Segment list, a DelegateImpl or the menu-item wrapper map, depending on the
     * constructor and on wrapMenuItem.
     */
    public Object owner;
    /**
     * Holds the StateReceiver while it is registered, or the Context passed to the Context
     * constructor.
     */
    public Object receiver;

    /**
     * Fills owner with count new Segment objects. A count of zero or less leaves the list empty.
     */
    public ReceiverBinding(int count) {
        this.owner = new ArrayList();
        for (int index = 0; index < count; index++) {
            ((ArrayList) this.owner).add(new Segment());
        }
    }

    /** A binding that listens to no broadcasts keeps this empty filter, so register() skips it. */
    public IntentFilter buildIntentFilter() {
        return new IntentFilter();
    }

    public void unregisterAnimatorsCompleteCallback() {
    }

    public abstract void onReceive();

    public void requestCancelAnimatorAfterCurrentCycle() {
    }

    public final void register() {
        // Calling unregister first drops any earlier registration, so repeated register calls
        // leave at most one receiver registered.
        unregister();
        IntentFilter filter = buildIntentFilter();
        if (filter.countActions() != 0) {
            StateReceiver stateReceiver = (StateReceiver) this.receiver;
            if (stateReceiver == null) {
                stateReceiver = new StateReceiver(this, (byte) 0);
                this.receiver = stateReceiver;
            }
            ((DelegateImpl) this.owner).context.registerReceiver(stateReceiver, filter);
        }
    }

    public void registerAnimatorsCompleteCallback(Animatable2.AnimationCallback info) {
    }

    public final void unregister() {
        StateReceiver stateReceiver = (StateReceiver) this.receiver;
        if (stateReceiver != null) {
            // Android throws IllegalArgumentException when the receiver is not registered. That
            // exception is ignored, and the field is cleared in either case.
            try {
                ((DelegateImpl) this.owner).context.unregisterReceiver(stateReceiver);
            } catch (IllegalArgumentException unused) {
            }
            this.receiver = null;
        }
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem compatItem = (SupportMenuItem) menuItem;
            SimpleArrayMap callbackTimeMap = (SimpleArrayMap) this.owner;
            // The cache is created on first use. Each SupportMenuItem maps to a single wrapper, so
            // repeated calls return the same wrapper.
            if (callbackTimeMap == null) {
                callbackTimeMap = new SimpleArrayMap(0);
                this.owner = callbackTimeMap;
            }
            MenuItem wrappedItem = (MenuItem) callbackTimeMap.get(compatItem);
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapperICS((Context) this.receiver, compatItem);
                ((SimpleArrayMap) this.owner).put(compatItem, wrappedItem);
            }
            return wrappedItem;
        }
        // Items that are not a SupportMenuItem are returned unchanged.
        return menuItem;
    }

    public abstract void startAnimator();

    public void onInvalidate() {
    }

    public ReceiverBinding(DelegateImpl delegate) {
        this.owner = delegate;
    }

    public abstract void cancelAnimatorImmediately();

    public int getReceiverId() {
        return 0;
    }

    public ReceiverBinding(Context context) {
        this.receiver = context;
    }
}
