package unnamed;

/**
 * The commit-content listener made for one view: holds the view (target) that receives the
 * content an input method commits through a ContentInputConnection.
 */
public final class InputConnectionOwner {
    public final Object target;

    public InputConnectionOwner(Object target) {
        this.target = target;
    }
}
