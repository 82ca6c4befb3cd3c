/*
 * Declares one callback that receives a single result as Object.
 */
package unnamed;

public interface ValueObserver {
    void accept(Object result);
}
