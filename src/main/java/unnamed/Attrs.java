package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Styleable resources read by StickerView; each is the app's R value of the same name.
 */
public final class Attrs {
    public static final int[] StickerView = R.styleable.StickerView;
}
