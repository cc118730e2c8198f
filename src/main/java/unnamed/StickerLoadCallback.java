package unnamed;

/**
 * Hides a sticker cell's spinner once its thumbnail has loaded or failed.
 */
public class StickerLoadCallback extends CardImageListener {
    public StickerLoadCallback(StickerAdapter adapter, StickerAdapter.StickerViewHolder holder) {
        super(holder.progressBar);
    }
}
