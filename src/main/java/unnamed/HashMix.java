package unnamed;

/**
 * Steps of a value class's hashCode: each adds a field's hash to the running value and multiplies
 * the sum, as (acc + hash(value)) * mult.
 */
public final class HashMix {
    private HashMix() {
    }

    public static int mixInt(int value, int acc, int mult) {
        return (acc + Integer.hashCode(value)) * mult;
    }

    /** The step with the usual multiplier 31. */
    public static int mixInt(int value, int acc) {
        return mixInt(value, acc, 31);
    }

    public static int mixLong(long value, int acc, int mult) {
        return (acc + Long.hashCode(value)) * mult;
    }

    public static int mixString(String value, int acc, int mult) {
        return (acc + value.hashCode()) * mult;
    }

    public static int mixBoolean(int acc, int mult, boolean value) {
        return (acc + Boolean.hashCode(value)) * mult;
    }
}
