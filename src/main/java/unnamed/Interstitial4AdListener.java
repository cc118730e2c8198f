/*
 * Load callback for the INTERSTITIAL_4 slot, with inherited behaviour.
 */
package unnamed;

public class Interstitial4AdListener extends Interstitial1AdListener {

    public Interstitial4AdListener(InterstitialAdHandler handler) {
        super(handler, AdEventTypes.AdPlacement.INTERSTITIAL_4);
    }
}
