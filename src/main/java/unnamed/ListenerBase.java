package unnamed;

/** Base of ListenerRegistry: something that holds listeners and can drop them all. */
public abstract class ListenerBase {
    public abstract void clearListeners();
}
