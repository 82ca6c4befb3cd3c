/*
 * Marks a constraint as met; unlike ConstraintsNotMet, it carries no stop reason.
 */
package unnamed;

public final class ConstraintsMet extends ConstraintsState {
   public static final ConstraintsMet INSTANCE = new ConstraintsMet();
}
