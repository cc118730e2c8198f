package unnamed;

import android.view.View;

import com.optimumbrewlab.businesscardmaker.R;

public class StickerVisibilityListener implements View.OnClickListener {
    public final LayerAdapter adapter;
    public final LayerAdapter.ViewHolder holder;
    public final Sticker sticker;

    public StickerVisibilityListener(LayerAdapter layerAdapter, LayerAdapter.ViewHolder viewHolder, Sticker sticker) {
        this.adapter = layerAdapter;
        this.holder = viewHolder;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        // Skips the toggle when no listener is set or the holder position is -1 (unbound), so
        // stickerList is never read at index -1.
        if (adapter.clickListener != null && holder.getAbsoluteAdapterPosition() != -1) {
            sticker.isStickerVisible = !sticker.isStickerVisible;
            holder.visibilityIcon.setImageResource(sticker.isStickerVisible ? R.drawable.ic_editor_eye_open : R.drawable.ic_editor_eye_close);
            adapter.clickListener.onLayerActionClick(holder.getAbsoluteAdapterPosition(), adapter.stickers.get(holder.getAbsoluteAdapterPosition()));
        }
    }
}
