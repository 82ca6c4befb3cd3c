package unnamed;

/**
 * Receives one result of any type, chosen by the caller.
 */
public interface ResultCallback2 {
    void accept(Object result);
}
