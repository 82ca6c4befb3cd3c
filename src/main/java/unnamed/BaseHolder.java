package unnamed;

/**
 * Declares no members, so all behaviour comes from tq.
 */
public abstract class BaseHolder extends tq {
}
