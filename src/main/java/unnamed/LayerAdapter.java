/*
 * Binds a list of stickers to the rows of the editor's layer panel. Text stickers show their text
 * and other stickers show a copy of their drawable, along with lock and eye icons drawn from the
 * sticker's flags. Each bind attaches new click listeners for the two toggles, and these report
 * back through OnLayerClickListener. As an ItemTouchCallback.MoveHandler, the adapter swaps
 * entries in the list during a drag and tells OnLayerTouchListener, so the list it was given is
 * changed in place.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.Collections;
import java.util.List;

/**
 * The editor's layer list: one row per sticker of the current page (top layer first) with a
 * preview, a lock toggle and a visibility toggle. Rows can be dragged to reorder the list.
 */
public class LayerAdapter extends RecyclerView.Adapter<LayerAdapter.ViewHolder> implements ItemTouchCallback.MoveHandler {
    /**
     * This is the caller's list itself, so the swaps made during drags reorder it for every holder
     * of that list.
     */
    public final List<Sticker> stickers;
    public OnLayerClickListener clickListener;
    public OnLayerTouchListener touchListener;

    /**
     * Toggles from a row. By default a hidden sticker's drawable gets alpha 0 and a shown one its
     * opacity again; the lock needs nothing more, the sticker view reads the flag on touch.
     */
    public interface OnLayerClickListener {

        default void onStickerLockChanged(int position, Sticker sticker) {
        }

        default void onLayerActionClick(int position, Sticker sticker) {
            Drawable drawable = sticker.getDrawable();
            if (drawable != null && sticker instanceof StickerBase) {
                // Opacity is scaled by 2.55 into an alpha value, so opacity 50 becomes (int)
                // 127.49… = 127. A hidden sticker gets 0. Text stickers carry their alpha on the
                // paint instead of a drawable.
                drawable.setAlpha(sticker.isStickerVisible ? (int) (((StickerBase) sticker).opacity * 2.55) : 0);
            } else if (sticker instanceof TextSticker) {
                ((TextSticker) sticker).textPaint.setAlpha(sticker.isStickerVisible ? (int) (((TextSticker) sticker).opacity * 2.55) : 0);
            }
        }
    }

    /**
     * Told when a row has been dragged to a new place.
     */
    public interface OnLayerTouchListener {

        default void onLayerMoved(int fromPosition, int toPosition) {
        }
    }

    public LayerAdapter(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView previewImage;
        public final TextView nameText;
        public final ImageView lockIcon;
        public final ImageView visibilityIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.imgLayerPreview);
            nameText = itemView.findViewById(R.id.txtLayerName);
            lockIcon = itemView.findViewById(R.id.btnLayerLock);
            visibilityIcon = itemView.findViewById(R.id.btnLayerVisibility);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_layer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Sticker sticker = stickers.get(position);
        if (sticker instanceof TextSticker) {
            holder.previewImage.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(((TextSticker) sticker).text);
        } else {
            holder.nameText.setVisibility(View.GONE);
            holder.previewImage.setVisibility(View.VISIBLE);
            Drawable drawable = sticker.getDrawable();
            // A new, mutated drawable from the constant state keeps the preview from sharing state
            // such as alpha or bounds with the drawable on the canvas. Without a constant state,
            // the original drawable is shown.
            holder.previewImage.setImageDrawable(drawable != null && drawable.getConstantState() != null
                    ? drawable.getConstantState().newDrawable().mutate() : drawable);
        }
        holder.lockIcon.setImageResource(sticker.isStickerLock ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
        holder.visibilityIcon.setImageResource(sticker.isStickerVisible ? R.drawable.ic_editor_eye_open : R.drawable.ic_editor_eye_close);
        // The listeners are rebuilt on each bind because a recycled holder would otherwise keep an
        // earlier row's sticker.
        holder.lockIcon.setOnClickListener(new LockToggleClickListener(this, holder, sticker));
        holder.visibilityIcon.setOnClickListener(new StickerVisibilityListener(this, holder, sticker));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return stickers != null ? stickers.size() : 0;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // ItemTouchCallback filters out NO_POSITION before calling, so this checks the upper end.
        // A refusal makes that drag step return false.
        if (stickers == null || fromPosition >= stickers.size() || toPosition >= stickers.size()) {
            return false;
        }
        // For [A, B, C], a move from 2 to 1 gives [A, C, B], and the same two positions are then
        // reported to the touch listener.
        Collections.swap(stickers, fromPosition, toPosition);
        if (touchListener != null) {
            touchListener.onLayerMoved(fromPosition, toPosition);
        }
        return true;
    }
}
