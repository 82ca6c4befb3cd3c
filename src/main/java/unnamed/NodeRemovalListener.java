package unnamed;

/**
 * Told when an entry of the LinkedEntryMap it walks is unlinked, so it can step off it.
 */
public abstract class NodeRemovalListener {
    public abstract void onNodeRemoved(LinkedEntry node);
}
