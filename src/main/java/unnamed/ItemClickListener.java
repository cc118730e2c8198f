/*
 * Forwards a tap on a sticker row to the adapter's selection listener, passing the sticker's image
 * id and the sticker itself.
 */
package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final StickerAdapter.StickerViewHolder holder;

    public ItemClickListener(StickerAdapter stickerAdapter, StickerAdapter.StickerViewHolder stickerViewHolder) {
        this.adapter = stickerAdapter;
        this.holder = stickerViewHolder;
    }

    @Override
    public void onClick(View view) {
        // A position of -1 means the holder is no longer bound to an item, so looking it up in the
        // list is skipped.
        if (this.adapter.selectionState != null && this.holder.getAbsoluteAdapterPosition() != -1) {
            StickerAdapter stickerAdapter = this.adapter;
            stickerAdapter.selectionState.onItemClick(stickerAdapter.stickers.get(this.holder.getAbsoluteAdapterPosition()).getImgId().intValue(), this.adapter.stickers.get(this.holder.getAbsoluteAdapterPosition()));
        }
    }
}
