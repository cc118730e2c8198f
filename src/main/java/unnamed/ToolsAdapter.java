/*
 * Keeps two lists: items, which the RecyclerView shows and which may hold null entries for the
 * loading row, and allItems, which collects every real article seen so far. The scroll listener
 * set up in the constructor calls checkLoadMore on each scroll. While no filter is set,
 * checkLoadMore hands the next page number to the load-more listener. filter and filterByTag first
 * fold current or newly loaded entries into allItems, then rebuild items in place from allItems
 * and notify the view, so the fragment's own list object stays the one shown.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.core.pojo.how_to_use.BlogListResult;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * How-to article list of Learn Tools: a gradient card per article (title, subtitle, thumbnail),
 * a loading row for a null entry. Asks its load-more listener for the next page near the end,
 * and filters the shown articles by a search text or tag.
 */
public class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder inflates the loading layout only for TYPE_LOADING and the article card
     * for any other type.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_LOADING = 1;

    public final Activity activity;
    public final ImageLoader imageLoader;
    /** The list shown: the fragment's own list, narrowed in place while a filter is set. */
    public final ArrayList<BlogListResult> items;
    /** Every article loaded so far, whatever the filter. */
    public final ArrayList<BlogListResult> allItems = new ArrayList<>();
    /**
     * Row backgrounds, picked by gradient id or position modulo this list's size; a null or empty
     * list leaves the layout's own background.
     */
    public final ArrayList<GradientDrawable> gradients;
    public LoadMoreListener onLoadMoreListener;
    public SearchWatcher searchWatcher;
    public OnBlogClickListener onBlogClickListener;
    /**
     * Boxed flags compared by value in checkLoadMore; isLoading is set true there and nothing in
     * this class sets it back, so the owner has to clear it when a page arrives or no further page
     * is asked for.
     */
    public Boolean hasNextPage = Boolean.FALSE;
    public Boolean isLoading = Boolean.FALSE;
    public Integer nextPage = 1;
    /**
     * Upper-cased filter text; empty means no filter, which is also the only state in which more
     * pages are requested.
     */
    public String query = "";

    public ToolsAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader,
                        ArrayList<BlogListResult> items, ArrayList<GradientDrawable> gradients) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        this.gradients = gradients;
        // Registered once here, so every scroll of this RecyclerView re-checks whether the next
        // page is needed.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                checkLoadMore(view);
            }
        });
    }

    /**
     * Asks for the next page once the list shows one of its last three rows, unless a load is
     * running, there is no next page or a filter is set.
     */
    public void checkLoadMore(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || onLoadMoreListener == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // NO_POSITION comes back when nothing is laid out, which the condition below rules out.
        int last = layoutManager.findLastVisibleItemPosition();
        // Fires when the last visible index is within three of the end: with 20 rows, index 17 or
        // later asks for more, index 16 does not.
        if (!isLoading && Boolean.TRUE.equals(hasNextPage) && query.isEmpty()
                && last != RecyclerView.NO_POSITION && last >= getItemCount() - 3) {
            // Set before the call so further scroll events during the request don't ask for the
            // same page again.
            isLoading = Boolean.TRUE;
            onLoadMoreListener.onLoadMore(nextPage, hasNextPage);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row, so a null in items always shows a spinner.
        return items.get(position) == null ? TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new LoadingHolder(inflater.inflate(R.layout.item_learn_tool_loading, parent, false));
        }
        return new ToolHolder(inflater.inflate(R.layout.item_learn_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (!(holder instanceof ToolHolder)) {
            return;
        }
        ToolHolder toolHolder = (ToolHolder) holder;
        final BlogListResult item = items.get(position);
        toolHolder.title.setText(item.getTitle() != null ? item.getTitle() : "");
        toolHolder.subtitle.setText(item.getSubtitle() != null ? item.getSubtitle() : "");
        // Falls back to the row position when the article has no gradient id: with three
        // gradients, id 7 gives index 1, and a missing id at position 5 gives index 2.
        int gradient = item.getGradient_id() != null ? item.getGradient_id() : position;
        if (gradients != null && !gradients.isEmpty()) {
            // newDrawable builds a separate Drawable from the shared constant state, so rows don't
            // all hold the same list entry as their background.
            toolHolder.itemView.setBackground(gradients.get(Math.abs(gradient) % gradients.size()).getConstantState().newDrawable());
        }
        // Prefers the thumbnail URL and falls back to the compressed image; with neither, the
        // thumbnail view is hidden.
        String image = item.getThumbnailImg() != null ? item.getThumbnailImg() : item.getCompressedImg();
        // Glide is only started while ActivityUtils.isActivityAlive reports the activity alive;
        // otherwise the view is hidden as for a missing image.
        if (image != null && !image.isEmpty() && ActivityUtils.isActivityAlive(activity)) {
            toolHolder.thumbnail.setVisibility(View.VISIBLE);
            Glide.with(activity).load(image).into(toolHolder.thumbnail);
        } else {
            toolHolder.thumbnail.setVisibility(View.GONE);
        }
        toolHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the item captured at bind time; articles without a blog id do
                // nothing.
                if (onBlogClickListener != null && item.getBlogId() != null) {
                    onBlogClickListener.openBlog(item.getBlogId(), item.getTitle() != null ? item.getTitle() : "");
                }
            }
        });
    }

    /**
     * Shows only the articles whose title or subtitle contains the (upper-cased) text; an empty
     * text shows them all again.
     */
    public void filter(String text) {
        // Trimmed and upper-cased with Locale.ROOT; contains upper-cases each title the same way,
        // so matching ignores case: "tips " becomes "TIPS" and matches "Quick Tips".
        query = text != null ? text.trim().toUpperCase(Locale.ROOT) : "";
        // Folds the shown list into allItems before clearing it, so articles added to items since
        // the last call are not lost.
        rememberLoaded(items);
        // items is the fragment's list, so clearing and refilling changes that list too; loading
        // rows drop out because allItems never holds nulls.
        items.clear();
        for (BlogListResult item : allItems) {
            if (query.isEmpty() || contains(item.getTitle()) || contains(item.getSubtitle())) {
                items.add(item);
            }
        }
        // Whole-list refresh, since any subset of rows may have changed.
        notifyDataSetChanged();
        if (searchWatcher != null) {
            searchWatcher.onFilterResult(query, items.size());
        }
    }

    /**
     * Takes in a newly loaded batch and applies the tag as the filter text, if there is one.
     */
    public void filterByTag(ArrayList<BlogListResult> loaded, String tag) {
        rememberLoaded(loaded);
        // A null or empty tag leaves the current filter and the shown list as they are; only
        // allItems grows.
        if (tag != null && !tag.isEmpty()) {
            filter(tag);
        }
    }

    private void rememberLoaded(ArrayList<BlogListResult> list) {
        if (list == null) {
            return;
        }
        for (BlogListResult item : list) {
            // Skips nulls, entries without a blog id, entries whose blog id is -11, and any entry
            // allItems.contains already finds, so repeated calls add each article once by equals.
            if (item != null && item.getBlogId() != null && item.getBlogId() != -11 && !allItems.contains(item)) {
                allItems.add(item);
            }
        }
    }

    private boolean contains(String value) {
        // An empty query matches every non-null value, since every string contains "".
        return value != null && value.toUpperCase(Locale.ROOT).contains(query);
    }

    public static class ToolHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final ImageView thumbnail;

        public ToolHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtToolTitle);
            subtitle = itemView.findViewById(R.id.txtToolSubtitle);
            thumbnail = itemView.findViewById(R.id.imgToolThumb);
        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
