/*
 * Stateless marker type: every instance equals every other, all share one hash code, and each
 * prints as Retry.
 */
package unnamed;

public final class RetryAction {

    @Override
    public final boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass());
    }

    @Override
    public final int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
