/*
 * Builds typefaces from font resource entries by handing each call to the builder in
 * TypefaceCompatHolder.typefaceCompat, not to the one passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat;

public final class ForwardingTypefaceCompat extends TypefaceCompatBase {

    public ForwardingTypefaceCompat(TypefaceCompatBase textHelper) {
        super(textHelper);
    }

    /** Builds the typeface with the typeface builder in use (TypefaceCompatHolder). */
    @Override
    public Typeface createTypeface(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontResource, Resources resources, int i) {
        // The static field is read on every call, so a builder set there later is used.
        return TypefaceCompatHolder.typefaceCompat.createTypeface(context, fontResource, resources, i);
    }

}
