package unnamed;

/** Marker interface of AbstractLoaderBase. */
public interface LoaderHandle {
}
