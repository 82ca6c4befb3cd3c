/*
 * Keeps a list of listener slots; clearListeners detaches each slot by resetting its state and
 * disposing its resource, checks the owner, then empties the list.
 */
package unnamed;

public class ListenerRegistry extends ListenerBase {
    public final ObjectList listeners = new ObjectList();
    public boolean released = false;

    @Override
    public final void clearListeners() {
        // Every slot must be its state's owner; a null or different owner reports an error and
        // returns at once, leaving that slot and all later ones in the list.
        ObjectList objectList = this.listeners;
        int size = objectList.size;
        int i6 = 0;
        while (i6 < size) {
            ListenerSlot listenerSlot = (ListenerSlot) objectList.items[i6];
            ListenerState listenerState = listenerSlot.state;
            // Reset and disposal happen before the owner check, so a slot that fails the check is
            // already reset and disposed.
            listenerState.reset();
            listenerState.flagged = true;
            Disposable disposable = listenerSlot.disposable;
            if (disposable != null) {
                listenerSlot.dispose(disposable);
            }
            ListenerSlot listenerSlot2 = listenerState.owner;
            if (listenerSlot2 != null) {
                if (listenerSlot2 == listenerSlot) {
                    listenerState.owner = null;
                    listenerState.cleared = true;
                    listenerState.attached = false;
                    listenerState.flagged = false;
                    listenerState.pending = false;
                    i6++;
                } else {
                    ErrorReporting.illegalState("Attempting to unregister the wrong listener");
                    return;
                }
            } else {
                ErrorReporting.error("No listener register");
                return;
            }
        }
        // Each used cell is nulled, not just size set to 0, so the list holds no references to old
        // slots; the array keeps its capacity.
        ObjectList objectList2 = this.listeners;
        int size2 = objectList2.size;
        Object[] objArr = objectList2.items;
        for (int i7 = 0; i7 < size2; i7++) {
            objArr[i7] = null;
        }
        objectList2.size = 0;
    }
}
