package unnamed;

/**
 * Hides an in-house ad card's spinner once its image has loaded or failed.
 */
public class AdImageLoadListener extends CardImageListener {
    public AdImageLoadListener(InHouseAdAdapter adapter, InHouseAdAdapter.AdViewHolder holder) {
        super(holder.progressBar);
    }
}
