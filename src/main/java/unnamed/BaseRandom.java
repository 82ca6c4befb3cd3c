package unnamed;

/** Base of RandomProvider: the platform source of random generators. */
public abstract class BaseRandom {
    public BaseRandom(int kind) {
    }
}
