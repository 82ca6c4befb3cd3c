package unnamed;

import java.util.Objects;

/**
 * The steps of a data class's hashCode: each folds one field into the running hash as
 * acc * multiplier + the field's hash. The plain text joins its callers use are StringUtils's.
 */
public class Combine extends StringUtils {
    protected Combine() {
    }

    public static int hashInt(int value, int acc, int multiplier) {
        return acc * multiplier + Integer.hashCode(value);
    }

    public static int hashLong(long value, int acc, int multiplier) {
        return acc * multiplier + Long.hashCode(value);
    }

    public static int hashString(String value, int acc, int multiplier) {
        return acc * multiplier + Objects.hashCode(value);
    }

    public static int hashBoolean(int acc, int multiplier, boolean value) {
        return acc * multiplier + Boolean.hashCode(value);
    }
}
