package unnamed;

/** Empty base of AbstractTaskHolder. */
public abstract class TaskHolderBase {
}
