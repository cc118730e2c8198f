package unnamed;

/**
 * Hides a holder card's spinner once its image has loaded or failed.
 */
public class CardImageRequestListener extends CardImageListener {
    public CardImageRequestListener(CardListAdapter.CardViewHolder holder) {
        super(holder.progressBar);
    }
}
