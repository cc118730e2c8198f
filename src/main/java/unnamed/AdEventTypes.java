package unnamed;

import com.google.android.gms.ads.LoadAdError;

/**
 * The interstitial slots and the callbacks a screen gets while one is shown. EventType holds the
 * same slots under the names some screens use.
 */
public interface AdEventTypes {

    enum AdPlacement {
        CARD_CLICK, SAVE, INSIDE_EDITOR, INTERSTITIAL_4, INTERSTITIAL_5
    }

    interface EventType {
        AdPlacement CARD_CLICK = AdPlacement.CARD_CLICK;
        AdPlacement SAVE = AdPlacement.SAVE;
        AdPlacement INSIDE_EDITOR = AdPlacement.INSIDE_EDITOR;
    }

    interface AdEventListener {
        void showProgressDialog();

        void hideProgressDialog();

        void notLoadedYetGoAhead();

        void onAdClosed();

        void onAdFailedToLoad(LoadAdError loadAdError);

        default void onAdOpened() {
        }

        default void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
