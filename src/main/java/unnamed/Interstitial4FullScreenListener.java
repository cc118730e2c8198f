/*
 * Full-screen callback for the INTERSTITIAL_4 slot, otherwise the same as slot one's behaviour.
 */
package unnamed;

public class Interstitial4FullScreenListener extends Interstitial1FullScreenListener {

    public Interstitial4FullScreenListener(InterstitialAdHandler handler) {
        super(handler, AdEventTypes.AdPlacement.INTERSTITIAL_4);
    }
}
