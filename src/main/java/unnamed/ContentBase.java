package unnamed;

/**
 * Abstract with no members of its own; subclasses get only what EmptyHolderBase provides.
 */
public abstract class ContentBase extends EmptyHolderBase {
}
