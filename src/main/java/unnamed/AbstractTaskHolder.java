/*
 * Abstract subtype of TaskHolderBase that declares no members of its own.
 */
package unnamed;

public abstract class AbstractTaskHolder extends TaskHolderBase {
}
