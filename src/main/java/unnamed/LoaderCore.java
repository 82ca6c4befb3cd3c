package unnamed;

/** Base of AbstractLoaderBase, built from two (possibly null) objects. */
public abstract class LoaderCore {
    public LoaderCore(Object first, Object second) {
    }
}
