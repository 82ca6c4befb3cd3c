package unnamed;

/** Hooks a client builder gets when its client connects and disconnects. */
public interface ClientHooks {
    void onConnect();

    void onDisconnect();
}
