package unnamed;

/** Color-science constants of the CAM16 default viewing conditions (ViewingConditions). */
public final class Cam16Constants {
    /** The matrix from CIE XYZ to CAM16 RGB cone responses. */
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    /** The D65 white point in CIE XYZ. */
    public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    private Cam16Constants() {
    }

    /** The relative luminance Y (0..100) of L* 50, the mid-gray background. */
    public static float midGrayLuminance() {
        float ft = (50.0f + 16.0f) / 116.0f;
        float ft3 = ft * ft * ft;
        return ft3 > 216.0f / 24389.0f ? ft3 * 100.0f : 50.0f / (24389.0f / 27.0f) * 100.0f;
    }
}
