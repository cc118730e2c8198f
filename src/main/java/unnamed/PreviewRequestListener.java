package unnamed;

/**
 * Hides a full-size page preview's spinner once its image has loaded or failed.
 */
public class PreviewRequestListener extends CardImageListener {
    public PreviewRequestListener(AspectRatioAdapter.PreviewViewHolder holder) {
        super(holder.progressBar);
    }
}
