package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on a sticker cell hands the cell's position and the sticker's full-size image path to the
 * adapter's listener (the catalog, which applies the free/PRO rules).
 */
public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final StickerAdapter.StickerViewHolder holder;

    public StickerClickListener(StickerAdapter adapter, StickerAdapter.StickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAbsoluteAdapterPosition();
        if (adapter.itemClickListener == null || position == RecyclerView.NO_POSITION || position >= adapter.stickers.size()) {
            return;
        }
        ImageItem item = adapter.stickers.get(position);
        String image = item.getOriginalImg() != null && !item.getOriginalImg().isEmpty() ? item.getOriginalImg() : item.getCompressedImg();
        adapter.itemClickListener.onItemClick(position, image);
    }
}
