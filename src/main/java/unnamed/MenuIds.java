package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Menu resources read by ObFontBaseFragmentActivity; each is the app's R value of the same name.
 */
public final class MenuIds {
    public static final int ob_font_menu_base = R.menu.ob_font_menu_base;
}
