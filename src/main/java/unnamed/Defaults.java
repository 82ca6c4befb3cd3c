package unnamed;

/** The shared defaults object held by DefaultsHolder2. */
public final class Defaults {
}
