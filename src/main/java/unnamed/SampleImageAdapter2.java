/*
 * Works over the list passed in, held by reference, not copied. Rows are told apart by their
 * content: getItemViewType picks the holder, and onBindViewHolder binds using the same test.
 * Paging state lives in hasMorePages, isLoading and currentPage. The constructor's scroll listener
 * calls checkLoadMore, which sets isLoading and asks loadMoreListener for currentPage. The adapter
 * never clears isLoading or changes currentPage itself, so the owner must reset them and add or
 * remove the loading and retry rows in items.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MyCardView;

import java.util.ArrayList;

/**
 * Template list of one category: each template's sample at its own aspect ratio, with a pro badge
 * for paid templates while the user is not premium. A null entry is a loading row and an entry
 * with json id -11 a "tap to retry" row. Near the end it asks its load-more listener for the next
 * page.
 */
public class SampleImageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the holder's adapter position as read at click time, plus the entry bound to that
     * row.
     */
    public interface OnTemplateClickListener {
        void onTemplateClick(int position, CacheEntity template);
    }

    /**
     * Receives currentPage as read when the retry row is tapped, not when it was bound.
     */
    public interface OnRetryListener {
        void onRetry(int page);
    }

    public static final int TYPE_TEMPLATE = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_RETRY = 2;

    public final Activity activity;
    public final ImageLoader imageLoader;
    /**
     * Shared with the owner: entries may be null for loading rows and are read by position on
     * every call.
     */
    public final ArrayList<CacheEntity> items;
    public OnTemplateClickListener onItemClickListener;
    public OnRetryListener onItemListener;
    public LoadMoreListener loadMoreListener;
    /**
     * hasMorePages is checked with Boolean.TRUE.equals, so null counts as no more pages. isLoading
     * must stay non-null, because checkLoadMore unboxes it.
     */
    public Boolean hasMorePages = Boolean.FALSE;
    public Boolean isLoading = Boolean.FALSE;
    public Integer currentPage = 1;

    public SampleImageAdapter2(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList<CacheEntity> items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                checkLoadMore(view);
            }
        });
    }

    /**
     * Asks for the next page once one of the last three rows shows, unless a load is running or
     * there is no next page.
     */
    public void checkLoadMore(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || loadMoreListener == null) {
            return;
        }
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Example: with 20 rows a load starts once row 17 or later is visible. Setting isLoading
        // first stops the following scroll events from asking for the same page again.
        if (!isLoading && Boolean.TRUE.equals(hasMorePages) && last != RecyclerView.NO_POSITION && last >= getItemCount() - 3) {
            isLoading = Boolean.TRUE;
            loadMoreListener.onLoadMore(currentPage, hasMorePages);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CacheEntity item = items.get(position);
        if (item == null) {
            return TYPE_LOADING;
        }
        // The null check comes first because comparing with -11 unboxes the Integer.
        if (item.getJsonId() != null && item.getJsonId() == -11) {
            return TYPE_RETRY;
        }
        return TYPE_TEMPLATE;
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
            return new SimpleHolder(inflater.inflate(R.layout.item_learn_tool_loading, parent, false));
        }
        if (viewType == TYPE_RETRY) {
            return new SimpleHolder(inflater.inflate(R.layout.item_list_retry, parent, false));
        }
        return new TemplateHolder(inflater.inflate(R.layout.item_sample_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final CacheEntity item = items.get(position);
        // Retry rows only get a click handler; their layout has no template views to bind.
        if (getItemViewType(position) == TYPE_RETRY) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onRetry(currentPage);
                    }
                }
            });
            return;
        }
        // Loading rows fall through to here and are left as inflated.
        if (!(holder instanceof TemplateHolder)) {
            return;
        }
        final TemplateHolder templateHolder = (TemplateHolder) holder;
        float width = item.getWidth();
        float height = item.getHeight();
        // With a zero width or height, setAspectRatio is skipped, so a recycled holder keeps the
        // ratio from its previous row.
        if (width > 0 && height > 0) {
            templateHolder.cardView.setAspectRatio(width / height, width, height);
        }
        // Only isFree equal to 0 counts as paid; null or any other value shows no badge. Premium
        // users never see it.
        boolean paid = item.getIsFree() != null && item.getIsFree() == 0;
        templateHolder.proTag.setVisibility(paid && !AppPrefs.getInstance().isPremium() ? View.VISIBLE : View.GONE);
        String image = item.getSampleImage();
        // With no image URL or a finished activity, no request is made and the spinner is hidden
        // at once.
        if (image != null && !image.isEmpty() && ActivityUtils.isActivityAlive(activity)) {
            templateHolder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(activity).load(image).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    templateHolder.progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide go on to set the error or loaded drawable on the
                    // target; the listener only hides the spinner.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    templateHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(templateHolder.image);
        } else {
            templateHolder.progressBar.setVisibility(View.GONE);
        }
        templateHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so rows inserted or removed since
                    // binding don't give a stale index. item is the entry captured at bind time.
                    onItemClickListener.onTemplateClick(templateHolder.getAbsoluteAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the request stops a slow load from landing on a holder that has been reused for
        // another row.
        if (holder instanceof TemplateHolder && ActivityUtils.isActivityAlive(activity)) {
            Glide.with(activity).clear(((TemplateHolder) holder).image);
        }
    }

    /**
     * Looks up its views once, so binding does no view searching.
     */
    public static class TemplateHolder extends RecyclerView.ViewHolder {
        public final MyCardView cardView;
        public final ImageView image;
        public final View proTag;
        public final ProgressBar progressBar;

        public TemplateHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardTemplate);
            image = itemView.findViewById(R.id.imgTemplate);
            proTag = itemView.findViewById(R.id.imgProTag);
            progressBar = itemView.findViewById(R.id.progressTemplate);
        }
    }

    public static class SimpleHolder extends RecyclerView.ViewHolder {
        public SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
