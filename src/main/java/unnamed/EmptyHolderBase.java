package unnamed;

/** Empty base of the member-less holder classes BaseHolder and ContentBase. */
public abstract class EmptyHolderBase {
}
