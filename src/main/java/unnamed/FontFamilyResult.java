package unnamed;

import androidx.annotation.Nullable;

/**
 * Holds a result code and the font files found for a font family.
 */
public class FontFamilyResult {
    @Deprecated
    public FontFamilyResult(int i, FontFileInfo[] fonts) {
        this.resultCode = i;
        this.fonts = fonts;
    }

    /**
     * May be null whatever resultCode holds, so check it before iterating.
     */
    @Nullable
    public final FontFileInfo[] fonts;
    public final int resultCode;
}
