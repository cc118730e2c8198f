package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Drawable resources read by FontSearchFragment; each is the app's R value of the same name.
 */
public final class DrawableRes {
    public static final int ob_font_ic_search_new = R.drawable.ob_font_ic_search_new;
}
