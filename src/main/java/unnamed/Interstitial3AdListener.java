/*
 * Load callback for the INSIDE_EDITOR interstitial slot, with inherited behaviour.
 */
package unnamed;

public class Interstitial3AdListener extends Interstitial1AdListener {

    public Interstitial3AdListener(InterstitialAdHandler handler) {
        super(handler, AdEventTypes.AdPlacement.INSIDE_EDITOR);
    }
}
