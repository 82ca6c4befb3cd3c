package unnamed;

import android.content.ContentResolver;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat;

import java.io.IOException;

/**
 * Builds a platform font family from font-provider results and picks the font of a family that
 * best matches a Typeface style.
 */
public final class FontFamilyCompat {

    private FontFamilyCompat() {
    }

    /** One family of the fonts whose files open; null when none does. */
    public static FontFamily buildFamily(FontsContractCompat.FontInfo[] fonts, ContentResolver resolver) {
        FontFamily.Builder builder = null;
        for (FontsContractCompat.FontInfo info : fonts) {
            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(info.getUri(), "r", null)) {
                if (pfd == null) {
                    continue;
                }
                Font font = new Font.Builder(pfd).setWeight(info.getWeight())
                        .setSlant(info.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(info.getTtcIndex()).build();
                if (builder == null) {
                    builder = new FontFamily.Builder(font);
                } else {
                    builder.addFont(font);
                }
            } catch (IOException e) {
            }
        }
        return builder == null ? null : builder.build();
    }

    /**
     * The font nearest the style's weight (bold 700, else 400) and slant: each 100 of weight
     * counts 1, a slant mismatch 2; the first font wins ties.
     */
    public static Font matchFont(FontFamily family, int style) {
        FontStyle desired = new FontStyle((style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        Font best = family.getFont(0);
        int bestScore = score(desired, best.getStyle());
        for (int i = 1; i < family.getSize(); i++) {
            Font candidate = family.getFont(i);
            int candidateScore = score(desired, candidate.getStyle());
            if (candidateScore < bestScore) {
                best = candidate;
                bestScore = candidateScore;
            }
        }
        return best;
    }

    private static int score(FontStyle a, FontStyle b) {
        return Math.abs(a.getWeight() - b.getWeight()) / 100 + (a.getSlant() == b.getSlant() ? 0 : 2);
    }
}
