/*
 * Immutable value holding a title, a subtitle and three display flags, with equality, hashing and
 * text output over all five fields.
 */
package unnamed;

public final class DisplayContent {
    public final String title;
    public final String subtitle;
    public final boolean allowArtwork;
    public final boolean hideOnLockScreen;
    public final boolean redactForLockScreen;

    public DisplayContent(String str, String str2, boolean z, boolean z2, boolean z3) {
        this.title = str;
        this.subtitle = str2;
        this.allowArtwork = z;
        this.hideOnLockScreen = z2;
        this.redactForLockScreen = z3;
    }

    @Override
    public final boolean equals(Object obj) {
        // A reference to the same object is equal at once, and any object that is not a
        // DisplayContent is unequal. Otherwise the strings are compared with equals and the three
        // flags with ==.
        boolean z = true;
        if (this != obj) {
            if (obj instanceof DisplayContent) {
                DisplayContent displayContentVar = (DisplayContent) obj;
                if (!(this.title.equals(displayContentVar.title) && this.subtitle.equals(displayContentVar.subtitle) && this.allowArtwork == displayContentVar.allowArtwork && this.hideOnLockScreen == displayContentVar.hideOnLockScreen && this.redactForLockScreen == displayContentVar.redactForLockScreen)) {
                    z = false;
                }
                return z;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in declaration order as hash*31 plus the next field's hash, over
        // the same fields equals compares, so equal objects hash alike.
        return Boolean.hashCode(this.redactForLockScreen) + ((Boolean.hashCode(this.hideOnLockScreen) + ((Boolean.hashCode(this.allowArtwork) + ((this.subtitle.hashCode() + (this.title.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Lists every field by name in declaration order.
        return "DisplayContent(title=" + this.title + ", subtitle=" + this.subtitle + ", allowArtwork=" + this.allowArtwork + ", hideOnLockScreen=" + this.hideOnLockScreen + ", redactForLockScreen=" + this.redactForLockScreen + ")";
    }
}
