/*
 * Per-row click handler that forwards a search tag's position and name to the adapter's listener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a search tag: hands its position and name to the adapter's listener. */
public class TagClickListener implements View.OnClickListener {
    public final TagAdapter adapter;
    public final TagAdapter.TagViewHolder holder;
    public final TagModel tag;

    public TagClickListener(TagAdapter adapter, TagAdapter.TagViewHolder holder, TagModel tag) {
        this.adapter = adapter;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        // Read at click time so later row moves count; NO_POSITION, a null tag or no listener
        // drops the tap.
        int position = holder.getBindingAdapterPosition();
        if (adapter.listener != null && tag != null && position != RecyclerView.NO_POSITION) {
            adapter.listener.onItemClick(position, tag.getTagName());
        }
    }
}
