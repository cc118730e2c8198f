package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Animation resources read by ObBgRemoverMainActivity; each is the app's R value of the same name.
 */
public final class BgRemoverAnims {
    public static final int ob_bg_remover_line = R.anim.ob_bg_remover_line;
    public static final int ob_bg_remover_red_layer_downward = R.anim.ob_bg_remover_red_layer_downward;
    public static final int ob_bg_remover_red_layer_upward = R.anim.ob_bg_remover_red_layer_upward;
}
