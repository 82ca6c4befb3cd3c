package unnamed;

/** The shared defaults object held by SharedDefaults. */
public final class Defaults {
}
