package unnamed;

import android.view.View;

/**
 * "Watch video" in the locked-sticker dialog: starts the rewarded ad; the close button stays off
 * while it loads.
 */
public class WatchVideoClickListener implements View.OnClickListener {
    public final StickerOptFragment fragment;
    public final View closeButton;

    public WatchVideoClickListener(StickerOptFragment fragment, View closeButton) {
        this.fragment = fragment;
        this.closeButton = closeButton;
    }

    @Override
    public void onClick(View view) {
        if (!ActivityUtils.isActivityAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        if (closeButton != null) {
            closeButton.setEnabled(false);
        }
        AdManager2.getInstance().showRewardedAd(fragment, fragment.activity);
    }
}
