/*
 * Load callback for the SAVE interstitial slot, with inherited behaviour.
 */
package unnamed;

public class Interstitial2AdListener extends Interstitial1AdListener {

    public Interstitial2AdListener(InterstitialAdHandler handler) {
        super(handler, AdEventTypes.AdPlacement.SAVE);
    }
}
