package unnamed;

/**
 * Declares no members, so all behaviour comes from EmptyHolderBase.
 */
public abstract class BaseHolder extends EmptyHolderBase {
}
