/*
 * Abstract base combining Holder and Bindable, adding no members of its own.
 */
package unnamed;

public abstract class AbstractHolder implements Holder, Bindable {
}
