package unnamed;

/**
 * Whether a constraint is met: DefaultInstance when met, ValueFound with the stop reason when not.
 */
public abstract class LookupResult {
}
