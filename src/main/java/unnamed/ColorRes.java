package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Colour resources read by FontCategoryFragment, FontSearchFragment; each is the app's R value of the same name.
 */
public final class ColorRes {
    public static final int colorAccent = R.color.colorAccent;
    public static final int obFontColorEnd = R.color.obFontColorEnd;
    public static final int obFontColorStart = R.color.obFontColorStart;
}
