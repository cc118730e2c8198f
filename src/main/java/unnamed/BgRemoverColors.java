package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Colour resources read by ObBgRemoverMainActivity; each is the app's R value of the same name.
 */
public final class BgRemoverColors {
    public static final int obBgRemoverDefaultTransparent = R.color.obBgRemoverDefaultTransparent;
    public static final int obBgRemoverDisableTextColor = R.color.obBgRemoverDisableTextColor;
    public static final int obBgRemoverEnableTextColor = R.color.obBgRemoverEnableTextColor;
    public static final int obBgSelectedTextColor = R.color.obBgSelectedTextColor;
    public static final int obBgUnSelectedTextColor = R.color.obBgUnSelectedTextColor;
}
