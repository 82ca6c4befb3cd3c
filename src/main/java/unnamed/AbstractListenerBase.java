/*
 * Abstract base that combines ListenerContract and HandlerContract and adds no members of its own.
 */
package unnamed;

public abstract class AbstractListenerBase implements ListenerContract, HandlerContract {
}
