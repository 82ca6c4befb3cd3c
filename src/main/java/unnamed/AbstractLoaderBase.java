/*
 * Abstract LoaderCore subclass implementing LoaderHandle; its constructor passes null for both
 * LoaderCore arguments.
 */
package unnamed;

public abstract class AbstractLoaderBase extends LoaderCore implements LoaderHandle {

    protected AbstractLoaderBase() {
        super(null, null);
    }
}
