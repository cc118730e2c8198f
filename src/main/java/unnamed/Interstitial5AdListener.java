/*
 * Load callback for the INTERSTITIAL_5 slot, with inherited behaviour.
 */
package unnamed;

public class Interstitial5AdListener extends Interstitial1AdListener {

    public Interstitial5AdListener(InterstitialAdHandler handler) {
        super(handler, AdEventTypes.AdPlacement.INTERSTITIAL_5);
    }
}
