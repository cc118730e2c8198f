package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * String resources read by FontConfigManager; each is the app's R value of the same name.
 */
public final class ObFontStrings {
    public static final int ob_font_content_provider = R.string.ob_font_content_provider;
}
