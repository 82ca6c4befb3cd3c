package unnamed;

/**
 * Whether a constraint is met: ConstraintsMet when met, ConstraintsNotMet with the stop reason when not.
 */
public abstract class ConstraintsState {
}
