/*
 * On click, flips the lock state of a layer row's sticker and swaps the row's icon to match. It
 * then passes the row's position and the adapter's sticker at that position to the adapter's click
 * listener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

public class LockToggleClickListener implements View.OnClickListener {

    /**
     * The sticker whose lock status will be toggled when the parent ViewHolder is clicked.
     */
    public final Sticker sticker;

    /**
     * The parent ViewHolder.
     */
    public final LayerAdapter.ViewHolder holder;

    /**
     * The parent adapter.
     */
    public final LayerAdapter owner;

    public LockToggleClickListener(LayerAdapter owner, LayerAdapter.ViewHolder holder, Sticker sticker) {
        this.owner = owner;
        this.holder = holder;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        // Without an adapter listener the click is ignored entirely, so the lock state stays
        // unchanged.
        if (owner.clickListener == null) return;
        // A row that is being removed or is not yet laid out has no position, and stickers.get
        // would be given NO_POSITION.
        if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;

        // XOR with true flips the field in place and yields the new value, so a locked sticker
        // becomes unlocked and the unlock icon is shown.
        boolean locked = sticker.isStickerLock ^= true;
        holder.lockIcon.setImageResource(
                locked
                        ? R.drawable.ic_editor_lock
                        : R.drawable.ic_editor_unlock
        );

        owner.clickListener.onStickerLockChanged(
                holder.getAbsoluteAdapterPosition(),
                owner.stickers.get(holder.getAbsoluteAdapterPosition())
        );
    }
}
