package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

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

    /**
     * Hands a link for another app (mail, store and so on) to the system and returns true. Web
     * links return false, for the caller to load in its WebView.
     */
    public boolean openOutsideLink(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger2.logInfo(getClass().getSimpleName(), "No app found for url");
        }
        return true;
    }
}
