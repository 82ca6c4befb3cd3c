/*
 * Builds a Typeface from a font-family resource entry with the platform Font and FontFamily
 * builders. Each file becomes a Font carrying its weight, slant, collection index and variation
 * settings. A file that fails to load is skipped. The family built from the fonts that do load is
 * then matched against the requested style.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

import androidx.core.content.res.FontResourcesParserCompat;

/**
 * Everything but createTypeface comes from TypefaceCompatBase.
 */
public final class TypefaceLoader extends TypefaceCompatBase {
    /** One family of the entry's font files; null when none loads. */
    @Override
    public Typeface createTypeface(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        FontFamily.Builder builder = null;
        // The first font that loads creates the family builder, and each later font is added to
        // it.
        for (FontResourcesParserCompat.FontFileResourceEntry file : entry.getEntries()) {
            try {
                // Slant 1 marks an italic file and 0 an upright one.
                Font font = new Font.Builder(resources, file.getResourceId()).setWeight(file.getWeight())
                        .setSlant(file.isItalic() ? 1 : 0).setTtcIndex(file.getTtcIndex())
                        .setFontVariationSettings(file.getVariationSettings()).build();
                if (builder == null) {
                    builder = new FontFamily.Builder(font);
                } else {
                    builder.addFont(font);
                }
            } catch (Exception e) {}
        }
        // Null when the entry has no files or every file failed to load.
        if (builder == null) {
            return null;
        }
        FontFamily family = builder.build();
        // The style of the family font that matchFont selects for the requested style becomes the
        // style of the resulting Typeface.
        return new Typeface.CustomFallbackBuilder(family).setStyle(FontFamilyCompat.matchFont(family, style).getStyle()).build();
    }
}
