package unnamed;

/**
 * The frame dispatcher of one thread's spring animations: it ties the frame source
 * (ChoreographerHolder) back to the thread's animation state, which FrameCallbackDispatcher steps
 * on each frame.
 */
public final class AnimationDispatcher {
    public final ThreadScopedState state;

    public AnimationDispatcher(ThreadScopedState state) {
        this.state = state;
    }
}
