package unnamed;

/**
 * Declares nothing of its own; everything comes from TypefaceLoaderBase.
 */
public final class TypefaceLoader extends TypefaceLoaderBase {
}
