package unnamed;

/**
 * Color-science constants of the CAM16 default viewing conditions (ViewingConditions), and the
 * null-safe equality and lateinit check its callers use under short names.
 */
public final class fr {
    /** The matrix from CIE XYZ to CAM16 RGB cone responses. */
    public static final float[][] a = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    /** The D65 white point in CIE XYZ. */
    public static final float[] c = {95.047f, 100.0f, 108.883f};

    private fr() {
    }

    /** Whether the two are equal (null-safe). */
    public static boolean a(Object first, Object second) {
        return EqualityUtils.areEqual(first, second);
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void i0(String propertyName) {
        Checks.throwUninitialized(propertyName);
    }

    /** The relative luminance Y (0..100) of L* 50, the mid-gray background. */
    public static float t0() {
        float ft = (50.0f + 16.0f) / 116.0f;
        float ft3 = ft * ft * ft;
        return ft3 > 216.0f / 24389.0f ? ft3 * 100.0f : 50.0f / (24389.0f / 27.0f) * 100.0f;
    }
}
