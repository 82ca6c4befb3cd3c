package unnamed;

/** Something MultiTaskRunnable (kind 2) forwards its run to. */
public interface Dispatcher {
    void dispatch();
}
