/*
 * Holds either a loaded Typeface with status 0, or a status code with a null typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int status;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.status = 0;
    }

    public FontResult(int status) {
        this.typeface = null;
        this.status = status;
    }
}
