package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Colour resources read by ObCShapeMainActivity; each is the app's R value of the same name.
 */
public final class ColorResources {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int obCShapeTransBGColor = R.color.obCShapeTransBGColor;
}
