/*
 * Full-screen callback for the INTERSTITIAL_5 slot, otherwise the same as slot one's behaviour.
 */
package unnamed;

public class Interstitial5FullScreenListener extends Interstitial1FullScreenListener {

    public Interstitial5FullScreenListener(InterstitialAdHandler handler) {
        super(handler, AdEventTypes.AdPlacement.INTERSTITIAL_5);
    }
}
