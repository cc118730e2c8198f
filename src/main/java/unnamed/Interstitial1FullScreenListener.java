/*
 * Full-screen content callback for an interstitial slot. Dismissal and show failure are logged and
 * passed to InterstitialAdHandler with the slot's placement; the handler then empties the slot and
 * reloads it. When the ad appears, the callback only hides the event listener's progress dialog.
 * CARD_CLICK is the default slot, and subclasses supply theirs.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of interstitial slot 1; the other slots' callbacks extend it with their
 * slot.
 */
public class Interstitial1FullScreenListener extends FullScreenContentCallback {
    public final InterstitialAdHandler handler;
    public final AdEventTypes.AdPlacement placement;

    public Interstitial1FullScreenListener(InterstitialAdHandler handler) {
        this(handler, AdEventTypes.AdPlacement.CARD_CLICK);
    }

    protected Interstitial1FullScreenListener(InterstitialAdHandler handler, AdEventTypes.AdPlacement placement) {
        this.handler = handler;
        this.placement = placement;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.i(InterstitialAdHandler.TAG, "onAdDismissedFullScreenContent: " + placement);
        // The handler then tells the event listener that the ad closed.
        handler.onAdDismissed(placement);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.i(InterstitialAdHandler.TAG, "onAdFailedToShowFullScreenContent: " + placement + " " + adError);
        // After a failed show, the handler tells the listener to go ahead as if nothing had
        // loaded.
        handler.onAdFailedToShow(placement);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Without an event listener there is no dialog to hide.
        if (handler.eventListener != null) {
            handler.eventListener.hideProgressDialog();
        }
    }
}
