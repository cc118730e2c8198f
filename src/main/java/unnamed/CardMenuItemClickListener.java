/*
 * Maps each edit-card popup item to a callback on the adapter's itemActionListener and does
 * nothing when that listener is null. Delete calls onItemChecked with the card id, while details
 * and edit call onItemClick with the card. Share calls onItemClick with the adapter's
 * currentImagePath in place of the card.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.optimumbrewlab.businesscardmaker.R;

public class CardMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final CardMenuClickListener clickListener;

    public CardMenuItemClickListener(CardMenuClickListener cardMenuClickListener) {
        this.clickListener = cardMenuClickListener;
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.actionDeleteCard:
                if (this.clickListener.adapter.itemActionListener != null) {
                    this.clickListener.adapter.itemActionListener.onItemChecked(this.clickListener.card.getCardId(), true);
                    break;
                }
                break;
            case R.id.actionDetailsCard:
                if (this.clickListener.adapter.itemActionListener != null) {
                    // Details passes -1 as the position, while edit passes the holder's adapter
                    // position; apart from that argument, both calls send the same card.
                    this.clickListener.adapter.itemActionListener.onItemClick(-1, this.clickListener.card);
                    break;
                }
                break;
            case R.id.actionEditCard:
                if (this.clickListener.adapter.itemActionListener != null) {
                    this.clickListener.adapter.itemActionListener.onItemClick(this.clickListener.holder.getAbsoluteAdapterPosition(), this.clickListener.card);
                    break;
                }
                break;
            case R.id.actionShareCard:
                if (this.clickListener.adapter.itemActionListener != null) {
                    this.clickListener.adapter.itemActionListener.onItemClick(this.clickListener.holder.getAbsoluteAdapterPosition(), this.clickListener.adapter.currentImagePath);
                    break;
                }
                break;
        }
        // Returns true for every item, including ids not handled above, so the click always counts
        // as consumed.
        return true;
    }
}
