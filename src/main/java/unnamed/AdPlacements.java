package unnamed;

/**
 * The interstitial handler as the editor knows it; Interstitial names its slots.
 */
public class AdPlacements extends InterstitialAdHandler {

    public interface Interstitial {
        AdPlacement CARD_CLICK = AdPlacement.CARD_CLICK;
        AdPlacement SAVE = AdPlacement.SAVE;
        AdPlacement INSIDE_EDITOR = AdPlacement.INSIDE_EDITOR;
    }
}
