package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Colour resources read by FreeFontFragment, ObFontMainActivity; each is the app's R value of the same name.
 */
public final class ColorIds {
    public static final int colorAccent = R.color.colorAccent;
    public static final int obFontColorEnd = R.color.obFontColorEnd;
    public static final int obFontColorStart = R.color.obFontColorStart;
    public static final int obfontpicker_color_toolbar_title = R.color.obfontpicker_color_toolbar_title;
}
