package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Drawable resources read by ColorClickListener, ObFontBaseFragmentActivity, ObFontMainActivity; each is the app's R value of the same name.
 */
public final class DrawableIds {
    public static final int ob_color_picker_select_border = R.drawable.ob_color_picker_select_border;
    public static final int ob_color_picker_selectborder_transperant = R.drawable.ob_color_picker_selectborder_transperant;
    public static final int ob_font_ic_back_white = R.drawable.ob_font_ic_back_white;
}
