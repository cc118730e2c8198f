/*
 * Full-screen callback for the INSIDE_EDITOR slot, otherwise the same as slot one's.
 */
package unnamed;

public class Interstitial3FullScreenListener extends Interstitial1FullScreenListener {

    public Interstitial3FullScreenListener(InterstitialAdHandler handler) {
        super(handler, AdEventTypes.AdPlacement.INSIDE_EDITOR);
    }
}
