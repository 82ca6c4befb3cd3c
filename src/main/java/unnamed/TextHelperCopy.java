package unnamed;

public final class TextHelperCopy extends TypefaceCompatBase {

    /**
     * Adds nothing of its own. All state comes from the TypefaceCompatBase constructor.
     */
    public TextHelperCopy(TypefaceCompatBase textHelper) {
        super(textHelper);
    }

}
