package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * String resources read by ObCShapeMainActivity; each is the app's R value of the same name.
 */
public final class StringResources {
    public static final int ob_cs_dialog_cancel = R.string.ob_cs_dialog_cancel;
    public static final int ob_cs_dialog_description = R.string.ob_cs_dialog_description;
    public static final int ob_cs_dialog_ok = R.string.ob_cs_dialog_ok;
    public static final int ob_cs_dialog_title = R.string.ob_cs_dialog_title;
    public static final int ob_cs_loading_ad = R.string.ob_cs_loading_ad;
    public static final int ob_cs_please_wait = R.string.ob_cs_please_wait;
}
