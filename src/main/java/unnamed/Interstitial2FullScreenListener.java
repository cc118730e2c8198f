/*
 * Full-screen callback for the SAVE interstitial slot, otherwise the same as slot one's.
 */
package unnamed;

public class Interstitial2FullScreenListener extends Interstitial1FullScreenListener {

    public Interstitial2FullScreenListener(InterstitialAdHandler handler) {
        super(handler, AdEventTypes.AdPlacement.SAVE);
    }
}
