package unnamed;

import com.talrono.obfontpicker.ui.fragment.ObFontTutorialVideoFragment;

/**
 * Screen 2 of ObFontBaseFragmentActivity, opened by the picker's tutorial button
 * (FontConfigManager.openFontPicker): the font picker's tutorial video.
 */
public class FontSetupFragment extends ObFontTutorialVideoFragment {
}
