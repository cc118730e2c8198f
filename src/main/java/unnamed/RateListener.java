package unnamed;

import com.ui.activity.ShareImgActivity;

/**
 * Rating-dialog listener of the share screen: written feedback opens an email to the
 * feedback address; the other answers need nothing more.
 */
public class RateListener extends RateAppListener {
    public RateListener(ShareImgActivity activity) {
        super(activity);
    }
}
