/*
 * Empty final subclass of RandomProvider that inherits all its behavior unchanged.
 */
package unnamed;

public final class DefaultDelegate extends RandomProvider {
}
