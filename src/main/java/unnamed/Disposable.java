package unnamed;

/** A registration handle a ListenerSlot holds until it is disposed. */
public interface Disposable {
}
