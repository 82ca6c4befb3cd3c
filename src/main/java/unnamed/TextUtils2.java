package unnamed;

/**
 * The app's data-class hashCode steps and text joining in the call forms its files use; the hash
 * steps hand on to Combine.
 */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static int hashString(String value, int acc, int multiplier) {
        return Combine.hashString(value, acc, multiplier);
    }

    public static int hashLong(long value, int acc, int multiplier) {
        return Combine.hashLong(value, acc, multiplier);
    }

    public static int hashInt(int value, int acc, int multiplier) {
        return Combine.hashInt(value, acc, multiplier);
    }

    public static int hashBoolean(int acc, int multiplier, boolean value) {
        return Combine.hashBoolean(acc, multiplier, value);
    }

    public static String join(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
