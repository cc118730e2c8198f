package unnamed;

/**
 * Hides a cut-out card's spinner once its image has loaded or failed.
 */
public class ImageLoadCallback2 extends CardImageListener {
    public ImageLoadCallback2(ExploreCardAdapter.CardViewHolder holder) {
        super(holder.progressBar);
    }
}
