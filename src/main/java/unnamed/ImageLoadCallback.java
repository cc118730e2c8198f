package unnamed;

/**
 * Hides the eraser's spinner once the background image has loaded or failed.
 */
public class ImageLoadCallback extends CardImageListener {
    public ImageLoadCallback(EraserFragment holder) {
        super(holder.progressBar);
    }
}
