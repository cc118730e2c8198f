package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Style resources read by ObCShapeMainActivity; each is the app's R value of the same name.
 */
public final class StyleResources {
    public static final int ObCSRoundedProgressDialog = R.style.ObCSRoundedProgressDialog;
}
