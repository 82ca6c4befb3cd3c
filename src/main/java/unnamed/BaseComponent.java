package unnamed;

/** Empty base of BaseContainer. */
public abstract class BaseComponent {
}
