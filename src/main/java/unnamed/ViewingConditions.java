/*
 * The static block derives the values once, in order: the reference white is taken into RGB
 * through the matrix, a clamped adaptation factor and per-channel white factors are computed, then
 * luminance terms, and finally the adapted white responses feed the achromatic response. Each
 * field holds one of these derived values; the constructor only assigns.
 */
package unnamed;

/**
 * Immutable set of viewing-condition values. DEFAULT_CONDITIONS is built once at class load from
 * Cam16Constants.WHITE_POINT_D65, Cam16Constants.XYZ_TO_CAM16RGB and Cam16Constants.midGrayLuminance().
 */
public final class ViewingConditions {

    public static final ViewingConditions DEFAULT_CONDITIONS;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float nonlinearity;
    public final float nonlinearityCopy;
    public final float discountFactor;
    public final float lightnessParam;
    public final float[] whitePoint;
    public final float luminanceLevel;
    public final float rootLuminance;
    public final float backgroundInduction;

    static {
        float[] referenceWhite = Cam16Constants.WHITE_POINT_D65;
        float luminance = (float)(63.66197723675813d * Cam16Constants.midGrayLuminance() / 100.0d);
        float[][] m = Cam16Constants.XYZ_TO_CAM16RGB;
        // Each channel is one row of m dotted with the reference white.
        float whiteR = (referenceWhite[0] * m[0][0]) + (referenceWhite[1] * m[0][1]) + (referenceWhite[2] * m[0][2]);
        float whiteG = (referenceWhite[0] * m[1][0]) + (referenceWhite[1] * m[1][1]) + (referenceWhite[2] * m[1][2]);
        float whiteB = (referenceWhite[0] * m[2][0]) + (referenceWhite[1] * m[2][1]) + (referenceWhite[2] * m[2][2]);
        // The factor is multiplied by 1.0f, which leaves it unchanged, and is then clamped to
        // 0..1. Example: luminance 50 gives exp(-1) ≈ 0.368, so discount ≈ 1 - 0.278 × 0.368 ≈
        // 0.898.
        float discount = ((1.0f - (0.2777778f * ((float)Math.exp(((-luminance) - 42.0f) / 92.0f)))) * 1.0f);
        if (discount > 1.0f) {
            discount = 1.0f;
        } else if (discount < 0.0f) {
            discount = 0.0f;
        }
        // Each channel factor blends 100/white with 1 by discount: at discount 1 it scales that
        // white channel to 100, and at discount 0 it is 1.
        float redD = (((100.0f / whiteR) * discount) + 1.0f - discount);
        float greenD = (((100.0f / whiteG) * discount) + 1.0f - discount);
        float blueD = (((100.0f / whiteB) * discount) + 1.0f - discount);
        float[] whitePoint = {redD, greenD, blueD};
        // Example: luminance 50 gives k = 1/251, so k4 is tiny and luminanceLevel ≈ 0.1 ×
        // cbrt(250) ≈ 0.63.
        float k = 1.0f / ((5.0f * luminance) + 1.0f);
        float k4 = k * k * k * k;
        float oneMinusK4 = 1.0f - k4;
        float luminanceLevel = (k4 * luminance) + ((((0.1f * oneMinusK4) * oneMinusK4) * ((float)Math.cbrt(5.0d * luminance))));
        // adaptingLuminance is mid-gray over the white's Y. Its square root plus 1.48 gives
        // backgroundInduction, and 0.725 over its fifth root gives nonlinearity.
        float adaptingLuminance = Cam16Constants.midGrayLuminance() / referenceWhite[1];
        float rootLuminance = (float)Math.sqrt(adaptingLuminance);
        float backgroundInduction = 1.48f + rootLuminance;
        float nPow = (float)Math.pow(adaptingLuminance, 0.2d);
        float nonlinearity = 0.725f / nPow;
        // Each adapted channel is raised to the 0.42 power and passed through 400·F/(F + 27.13).
        // The achromatic response below is (2R + G + 0.05B) times nonlinearity.
        float blueF = (float)Math.pow((((whitePoint[2] * luminanceLevel) * whiteB) / 100.0d), 0.42d);
        float greenF = (float)Math.pow((((whitePoint[1] * luminanceLevel) * whiteG) / 100.0d), 0.42d);
        float redF = (float)Math.pow((((whitePoint[0] * luminanceLevel) * whiteR) / 100.0d), 0.42d);
        float[] adaptationResponse = new float[]{((redF * 400.0f) / (redF + 27.13f)), ((greenF * 400.0f) / (greenF + 27.13f)), ((blueF * 400.0f) / (blueF + 27.13f))};
        // Argument order matters here. The first argument is Cam16Constants.midGrayLuminance()/referenceWhite[1],
        // nonlinearity is passed twice, and the rootLuminance slot gets luminanceLevel to the
        // power 0.25, not the local rootLuminance.
        DEFAULT_CONDITIONS = new ViewingConditions(adaptingLuminance, (((adaptationResponse[2] * 0.05f) + ((adaptationResponse[0] * 2.0f) + adaptationResponse[1])) * nonlinearity), nonlinearity, nonlinearity, 0.69f, 1.0f, whitePoint, luminanceLevel, (float)Math.pow(luminanceLevel, 0.25d), backgroundInduction);
    }

    /**
     * Stores each argument as given; whitePoint keeps the caller's array reference.
     */
    public ViewingConditions(float adaptingLuminance, float achromaticResponse, float nonlinearity, float nonlinearityCopy, float discountFactor, float lightnessParam, float[] whitePoint, float luminanceLevel, float rootLuminance, float backgroundInduction) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nonlinearity = nonlinearity;
        this.nonlinearityCopy = nonlinearityCopy;
        this.discountFactor = discountFactor;
        this.lightnessParam = lightnessParam;
        this.whitePoint = whitePoint;
        this.luminanceLevel = luminanceLevel;
        this.rootLuminance = rootLuminance;
        this.backgroundInduction = backgroundInduction;
    }
}
