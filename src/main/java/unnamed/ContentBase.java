package unnamed;

/**
 * Abstract with no members of its own; subclasses get only what tq provides.
 */
public abstract class ContentBase extends tq {
}
