package unnamed;

/**
 * The step that shows the action-mode popup and fades its bar in; its fade listener reaches the
 * window's action-mode state through delegate.
 */
public class ModeCallbackWrapper {
    public final WindowDelegate delegate;

    public ModeCallbackWrapper(WindowDelegate delegate) {
        this.delegate = delegate;
    }
}
