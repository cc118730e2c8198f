package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Style resources read by FreeFontFragment; each is the app's R value of the same name.
 */
public final class StyleIds {
    public static final int obFontPickerAlertDialog = R.style.obFontPickerAlertDialog;
}
