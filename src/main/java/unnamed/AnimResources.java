package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Animation resources read by ObCShapeMainActivity; each is the app's R value of the same name.
 */
public final class AnimResources {
    public static final int ob_cs_bottom_to_top_enter_anim = R.anim.ob_cs_bottom_to_top_enter_anim;
    public static final int ob_cs_top_to_bottom_exit_anim = R.anim.ob_cs_top_to_bottom_exit_anim;
}
