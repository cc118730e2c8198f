package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Style resources read by ObBgRemoverMainActivity; each is the app's R value of the same name.
 */
public final class BgRemoverStyles {
    public static final int RoundedProgressDialog = R.style.RoundedProgressDialog;
}
