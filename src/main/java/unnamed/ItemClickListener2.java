package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a page preview of SampleImageAdapter: passes the page position and its sample image
 * to the adapter's listener.
 */
public class ItemClickListener2 implements View.OnClickListener {
    public final SampleImageAdapter adapter;
    public final SampleImageAdapter.PreviewHolder holder;

    public ItemClickListener2(SampleImageAdapter adapter, SampleImageAdapter.PreviewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (adapter.itemClickListener == null || position == RecyclerView.NO_POSITION || position >= adapter.items.size()) {
            return;
        }
        JsonListObj item = adapter.items.get(position);
        adapter.itemClickListener.onItemClick(position, item != null ? item.getSampleImg() : null);
    }
}
