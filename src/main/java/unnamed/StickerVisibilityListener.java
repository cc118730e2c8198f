/*
 * Click handler for a layer row's eye icon. It flips the captured sticker's visibility flag, swaps
 * the icon to match, and then reports the row's current position and the adapter's sticker at that
 * position to the adapter's click listener. The adapter, holder and sticker are fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
        // Skips the toggle when no listener is set or the holder position is NO_POSITION
        // (unbound), so stickerList is never read at index -1.
        if (adapter.clickListener != null && holder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
            sticker.isStickerVisible = !sticker.isStickerVisible;
            holder.visibilityIcon.setImageResource(sticker.isStickerVisible ? R.drawable.ic_editor_eye_open : R.drawable.ic_editor_eye_close);
            // The position is re-read at click time rather than stored, so it reflects any moves
            // since binding. The listener receives the adapter's entry at that index, not the
            // captured sticker.
            adapter.clickListener.onLayerActionClick(holder.getAbsoluteAdapterPosition(), adapter.stickers.get(holder.getAbsoluteAdapterPosition()));
        }
    }
}
