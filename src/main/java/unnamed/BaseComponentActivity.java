package unnamed;

public abstract class BaseComponentActivity extends BaseLambda implements NoArgFunction {
    /**
     * Passes 0 to BaseLambda, matching NoArgFunction, which takes no arguments.
     */
    protected BaseComponentActivity() {
        super(0);
    }
}
