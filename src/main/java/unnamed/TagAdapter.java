/*
 * Shows tag names in a RecyclerView laid out by a FlexboxLayoutManager. Each row's click is
 * handled by a TagClickListener built from this adapter, the holder and the tag. A scroll listener
 * tracks how close the last visible item is to the end and turns the load-more flag back on within
 * five items of it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

public class TagAdapter extends GenericAdapter {

    public ArrayList<TagModel> tags = new ArrayList<>();
    public ItemClickListener4 listener;

    public int lastVisiblePosition, itemCount;
    public Boolean loadMoreEnabled = true, loadingFlag = false;
    public Integer spanCount = 1;

    public TagAdapter(Context context, RecyclerView recyclerView, ArrayList<TagModel> tags) {

        this.tags = tags;
        int size = this.tags.size();
        if (recyclerView != null) {
            // The RecyclerView must already use a FlexboxLayoutManager; any other manager fails
            // this cast, and with no manager the scroll listener is not added.
            final FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        itemCount =  layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Loading is re-enabled once the last visible position reaches itemCount -
                        // 5; e.g. 20 items with item 15 last visible give 20 <= 20, so the flag
                        // turns on.
                        if (!loadMoreEnabled && itemCount <= (lastVisiblePosition + 5)) {
                            loadMoreEnabled = true;
                        }
                    }
                });
            }
        }
    }



    @Override
    public int getItemCount() {
        return tags.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TagViewHolder viewHolder = (TagViewHolder) holder;

        try {
            final TagModel tag = tags.get(position);
            // A null tag keeps the recycled view's old text but still gets a click listener, which
            // receives a null tag.
            if (tag != null) {
                viewHolder.tagName.setText(tag.getTagName());
            }
            viewHolder.itemView.setOnClickListener(new TagClickListener(this, viewHolder, tag));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils2.inflateView(parent, R.layout.card_tag, parent, false);
        return new TagViewHolder(view);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public final TextView tagName;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.textTagName);
        }

    }

    /**
     * Empty override: nothing runs on attach, and the superclass version is not called.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }



}
