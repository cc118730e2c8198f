package unnamed;

import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

/**
 * Base of the font picker's fragments (tutorials, search): the host activity and the progress
 * dialogs of BaseFragment3, and the title of the font picker's toolbar.
 */
public class BaseFontFragment extends BaseFragment3 {

    public void setToolbarTitle(String title) {
        if (baseActivity instanceof ObFontBaseFragmentActivity) {
            ObFontBaseFragmentActivity host = (ObFontBaseFragmentActivity) baseActivity;
            if (host.titleView != null) {
                host.titleView.setText(title);
            }
        }
    }

    public void setToolbarTitle(int titleRes) {
        if (isAdded()) {
            setToolbarTitle(getString(titleRes));
        }
    }
}
