package unnamed;

/**
 * The typeface builder used to turn downloaded font files into a Typeface.
 */
public final class TypefaceCompatHolder {
    public static TypefaceCompatBase typefaceCompat = new TypefaceLoader();

    private TypefaceCompatHolder() {
    }
}
