package unnamed;

/**
 * Hides a page preview's spinner once its image has loaded or failed.
 */
public class PreviewLoadListener extends CardImageListener {
    public PreviewLoadListener(AspectRatioAdapter.PreviewViewHolder holder) {
        super(holder.progressBar);
    }
}
