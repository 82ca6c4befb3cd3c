package unnamed;

/**
 * Concrete subclass of lu with no state or behavior of its own.
 */
public final class AppViewModel extends lu {

    public AppViewModel() {
    }
}
