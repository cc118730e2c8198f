package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Drawable resources read by ObBgRemoverMainActivity; each is the app's R value of the same name.
 */
public final class BgRemoverDrawables {
    public static final int ob_bg_remove_save_select = R.drawable.ob_bg_remove_save_select;
    public static final int ob_bg_remove_save_unselect = R.drawable.ob_bg_remove_save_unselect;
    public static final int ob_bg_remover_fill_rounded_human = R.drawable.ob_bg_remover_fill_rounded_human;
    public static final int ob_bg_remover_fill_rounded_object = R.drawable.ob_bg_remover_fill_rounded_object;
}
