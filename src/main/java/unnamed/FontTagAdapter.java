/*
 * RecyclerView adapter for a list of font search tags that can also show a loading row and a retry
 * row. A scroll listener added in the constructor reports when the list nears its start or end and
 * requests the next page through LoadMoreListener. Tapping a tag logs an analytics event, then
 * passes the tag's current position and name to RecentKeywordListener. The caller owns the items
 * list and must insert the placeholder rows, reset isLoadingMore and advance pageNumber.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

public class FontTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "lk1";
    public ArrayList<Tag> items = new ArrayList<>();
    /**
     * isLoadingMore is set to true in the constructor, so no page request fires until outside code
     * sets it to false. loadMoreFlag is only passed through to onLoadMore.
     */
    public Boolean isLoadingMore = false, loadMoreFlag = false;
    /**
     * Only read here, by onLoadMore and onRetry. The caller has to advance it after each page
     * arrives.
     */
    public Integer pageNumber = 1;
    /**
     * Refreshed on every scroll event for the load-more check.
     */
    public int totalItemCount, lastVisiblePosition;
    /**
     * All three listeners are public fields set after construction. Each call site skips its
     * listener when it is null.
     */
    public PagingListener pagingListener;
    public LoadMoreListener loadMoreListener;
    public RecentKeywordListener tagClickListener;
    public FontLogEventListener analytics;

    public FontTagAdapter(ArrayList<Tag> items, Context context, RecyclerView recyclerView, FontLogEventListener analytics) {
        this.isLoadingMore = true;
        this.items = items;
        this.analytics = analytics;

        if (recyclerView != null) {

            // The scroll listener is added only if a layout manager is already set, so set it
            // before building the adapter. A manager that is not a LinearLayoutManager makes this
            // cast throw.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int visibleItemCount = layoutManager.getChildCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // For example, 6 visible children starting at position 4 give 10, so
                        // onScrollNearEnd(true) is sent. A result is sent on every scroll event,
                        // not only when it changes.
                        if (visibleItemCount + firstVisibleItem >= 10) {
                            if (pagingListener != null)
                                pagingListener.onScrollNearEnd(true);
                        } else {
                            if (pagingListener != null)
                                pagingListener.onScrollNearEnd(false);
                        }

                        totalItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                        if (!isLoadingMore) {
                            // For example, with 40 items and the last visible at 35, 40 <= 40
                            // triggers a request. isLoadingMore is then set even without a
                            // listener, which blocks further requests until reset.
                            if (totalItemCount <= (lastVisiblePosition + 5)) {

                                if (loadMoreListener != null)
                                    loadMoreListener.onLoadMore(pageNumber, loadMoreFlag);

                                isLoadingMore = true;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry shows the loading row (type 1) and a tag with id -11 shows the retry row
        // (type 2). These are the only values this method returns.
        if (items.get(position) == null)
            return 1;
        else if (items.get(position) != null && items.get(position).getId() == -11)
            return 2;
        else
            return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only 0, 1 or 2, so one of the branches below matches.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_font_card_search_tag, parent, false);
            viewHolder = new TagViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_font_view_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_font_view_refresh_item, parent, false);
            viewHolder = new RefreshViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            TagViewHolder tagHolder = (TagViewHolder) holder;
            Tag tag = items.get(position);

            // An empty name clears the text view, so a recycled holder does not keep the
            // previous tag's text.
            String tagValue = tag.getTagName();
            if (!tagValue.isEmpty())
                tagHolder.tagText.setText(tagValue);
            else
                tagHolder.tagText.setText("");

            // A new listener replaces the old one on every bind and captures this position's tag
            // and name.
            tagHolder.tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (tag != null && analytics != null) {
                        Bundle param = new Bundle();
                        // The id is sent as a string, for example "7".
                        param.putString("id", tag.getId() + "");

                        if (tag.getTagName() != null && !tag.getTagName().isEmpty()) {
                            param.putString("name", tag.getTagName());
                        }

                        // click_from is added only when FontConfigManager holds a non-empty value.
                        if (FontConfigManager.getInstance().clickFrom != null && !FontConfigManager.getInstance().clickFrom.isEmpty())
                            param.putString("click_from", FontConfigManager.getInstance().clickFrom);

                        param.putString("extra_parameter_2", "font_search");

                        analytics.logEvent("font_popular_tag_click", param);
                        param.toString();
                    }

                    // Uses the position at click time, so it reflects later inserts or removals.
                    // The callback is skipped when the holder is not bound (NO_POSITION) or the
                    // name is empty, but analytics has already been logged by then.
                    if (tagClickListener != null && tagHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION &&
                            !tagValue.isEmpty())
                        tagClickListener.onTagItemClick(tagHolder.getBindingAdapterPosition(), tagValue);
                }
            });

        } else if (holder instanceof RefreshViewHolder) {
            ((RefreshViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Tapping the retry row asks for the same pageNumber again.
                @Override
                public void onClick(View view) {
                    if (pagingListener != null) {
                        pagingListener.onRetry(pageNumber);
                    }
                }
            });
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View v) {
            super(v);
            ProgressBar progressBar = v.findViewById(R.id.ob_font_loadMore);
        }
    }

    public class RefreshViewHolder extends RecyclerView.ViewHolder {
        public ImageView loadMoreButton;

        public RefreshViewHolder(View v) {
            super(v);
            // The button is hidden when the row is created, so only the row's own click listener
            // triggers a retry.
            loadMoreButton = v.findViewById(R.id.btnLoadMore);
            if (loadMoreButton != null)
                loadMoreButton.setVisibility(View.GONE);
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;
        public LinearLayout tagLayout;

        public TagViewHolder(View view) {
            super(view);
            tagText = view.findViewById(R.id.tagName);
            tagLayout = view.findViewById(R.id.tagItemLay);
        }
    }

}
