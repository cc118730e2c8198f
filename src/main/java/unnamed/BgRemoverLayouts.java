package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Layout resources read by ObBgRemoverMainActivity; each is the app's R value of the same name.
 */
public final class BgRemoverLayouts {
    public static final int ob_bg_remove_first_time_user = R.layout.ob_bg_remove_first_time_user;
    public static final int ob_bg_remover_activity_main = R.layout.ob_bg_remover_activity_main;
}
