/*
 * Backs a RecyclerView list of card templates, choosing each row's layout from the item itself: a
 * null item shows a loading row, two special negative ids show refresh or error rows, and any
 * other item shows an image card. The constructor attaches a scroll listener. It tells the refresh
 * listener whether the list is past ten rows and asks the load-more listener for the next page
 * when the end comes within ten rows. Outside code sets the paging state and listeners through
 * public fields and must clear isLoadingMore before another load-more request can fire.
 */
package unnamed;

import com.bumptech.glide.Priority;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;

import java.util.ArrayList;

// Card Recycler view adapter
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
/**
 * Columns per row, read once from AppHelper at construction; each card bind passes it to the click
 * view's height update.
 */
public final int spanCount;
/**
 * The constructor replaces this with the caller's own list rather than a copy, so changes the
 * caller makes show up once the adapter is notified.
 */
public ArrayList<JsonListObj> items = new ArrayList<>();
public Activity activity;
/**
 * Starts true, so no load-more request fires until outside code sets it false; the scroll listener
 * sets it back to true after each request.
 */
public Boolean isLoadingMore = true;
public Boolean loadMoreForced = false;
public RefreshListener refreshListener;
public LoadMoreListener loadMoreListener;
/**
 * Page number passed to the load-more and refresh callbacks; this class reads it but never changes
 * it.
 */
public Integer currentPage = 1;
public int lastItemCount;
public int lastVisibleItem;
public ImageLoader imageLoader;
public ItemClickListener4 itemClickListener;

public CardAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList<JsonListObj> items) {

    this.activity = activity;
    this.imageLoader = imageLoader;
    this.items = items;
    spanCount = AppHelper.getSpanCount(activity);

    items.size();
    // With no RecyclerView or no layout manager, no scroll listener is attached and neither
    // threshold nor load-more callbacks ever fire. The cast needs a LinearLayoutManager or a
    // subclass such as GridLayoutManager.
    if (recyclerView != null) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            recyclerView.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            int visibleItemCount = layoutManager.getChildCount();
                            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                            // Child count plus first visible position gives how far down the list
                            // the view reaches; for example, 6 visible rows starting at position 4
                            // gives 10 and reports true.
                            if (visibleItemCount + pastVisibleItems >= 10) {

                                if (refreshListener != null) {
                                    refreshListener.onScrolledPastThreshold(true);
                                }

                            } else {

                                if (refreshListener != null) {
                                    refreshListener.onScrolledPastThreshold(false);
                                }

                            }

                            lastItemCount = layoutManager.getItemCount();
                            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            // Triggers when the last visible position is within ten of the item
                            // count: with 40 items and last visible position 30, 40 <= 40 sends
                            // one request, and setting isLoadingMore blocks repeats until it is
                            // reset.
                            if (!isLoadingMore) {
                                // 10 is load more threshold
                                if (lastItemCount <= lastVisibleItem + 10) {
                                    if (loadMoreListener != null) {
                                        loadMoreListener.onLoadMore(currentPage, loadMoreForced);
                                    }
                                    isLoadingMore = true;
                                }
                            }
                        }
                    }


            );
        }
    }

}

@Override
public int getItemCount() {
    return items.size();
}

@Override
public int getItemViewType(int position) {

    // These codes must match the ones onCreateViewHolder inflates: 0 card, 1 loading, 2 refresh, 4
    // error.
    int loading = 1;

    // A null placeholder item stands for a loading page. An item with a null json id falls through
    // to the card type.
    if (items.get(position) == null) {
        loading = 1;
    } else if (items.get(position) != null &&
            items.get(position).getJsonId() != null
            && items.get(position).getJsonId() == -20) {
        // error view
        loading = 4;
    } else if (items.get(position) != null &&
            items.get(position).getJsonId() != null
            && items.get(position).getJsonId() == -11) {
        // refresh view
        loading = 2;
    } else {
        loading = 0;
    }

    return loading;
}

@Override
public void onAttachedToRecyclerView(RecyclerView view) {
    super.onAttachedToRecyclerView(view);
}

@Override
public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof CardViewHolder) {
        final CardViewHolder viewHolder = (CardViewHolder) holder;
        final JsonListObj pagerItem = items.get(position);
        float width = pagerItem.getWidth();
        float height = pagerItem.getHeight();
        // Float division, so a zero height gives an infinite or NaN ratio rather than an
        // exception.
        float ratio = width / height;
        viewHolder.clickView.updateHeight(spanCount, activity);
        viewHolder.cardView.setAspectRatio(ratio, width, height);


        // Only a non-empty sample image starts a load. The progress bar is shown first and hidden
        // again if starting the load throws.
        if (pagerItem.getSampleImg() != null && pagerItem.getSampleImg().length() > 0) {
            String categoryIcon = pagerItem.getSampleImg();

            if (categoryIcon != null) {

                try {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    ((ImageLoaderImpl) imageLoader).loadImage(viewHolder.image, categoryIcon, new CardImageListener(viewHolder), Priority.IMMEDIATE);
                } catch (Throwable throwable) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }

            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
            }

        }

        int pageCount = pagerItem.getTotalPages();
        // Shows the page label only for multi-page items and hides it otherwise, so a recycled
        // holder does not keep the previous item's label.
        if (pageCount > 1) {
            String pageLabel = StringUtils.concatIntString(" 1 OF ", pageCount, " ");
            viewHolder.pageLabel.setText(pageLabel);
            viewHolder.pageLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pageLabel.setVisibility(View.GONE);
        }
        // The pro badge appears only when the item is marked not free (isFree equal to 0) and the
        // user is not premium; a null isFree hides it.
        if(pagerItem.getIsFree() != null && pagerItem.getIsFree() == 0 && !AppSettings.getInstance().isPremium()){
            viewHolder.proLabel.setVisibility(View.VISIBLE);
        }else{
            viewHolder.proLabel.setVisibility(View.GONE);
        }



        // Each bind replaces the previous listener. The item is captured at bind time, while the
        // position is the holder's adapter position at the moment of the click.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(viewHolder.getAbsoluteAdapterPosition(), pagerItem);
                }
            }
        });
    } else if (holder instanceof RefreshViewHolder) {
        ((RefreshViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringUtils.newBuilder("onClick: - ").append(currentPage).toString();

                // Tapping the retry row hands the current page number back to the refresh
                // listener.
                if (refreshListener != null) {
                    refreshListener.onRefreshClick(currentPage);
                }
            }
        });
    } else if (holder instanceof ErrorViewHolder) {
        // Error rows show the item's name as their message text.
        final JsonListObj pagerItem = items.get(position);
        ((ErrorViewHolder) holder).errorView.setText(pagerItem.getName());
    }
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than 0, 1, 2 or 4 leaves the holder null.
    RecyclerView.ViewHolder viewHolder = null;

    if (viewType == 0) {
        viewHolder = new CardViewHolder(StringUtils.inflateView(parent, R.layout.view_aspect_ratio_cat_img, parent, false));
    } else if (viewType == 1) {
        viewHolder = new LoadingViewHolder(StringUtils.inflateView(parent, R.layout.view_loading_item, parent, false));
    } else if (viewType == 2) {
        viewHolder = new RefreshViewHolder(StringUtils.inflateView(parent, R.layout.view_refresh_item, parent, false));
    } else if (viewType == 4) {
        viewHolder = new ErrorViewHolder(StringUtils.inflateView(parent, R.layout.view_show_invalidtag_error, parent, false));
    }

    return viewHolder;
}

@Override
public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);

    // Card holders have their image cleared through the loader on recycling, so the view can be
    // reused for another item's image.
    if (holder instanceof CardViewHolder) {
        final CardViewHolder viewHolder = (CardViewHolder) holder;
        ((ImageLoaderImpl) imageLoader).clearImage(viewHolder.image);
    }
}


/**
 * Looks up the card's child views once by id, so each bind reuses them without searching again.
 */
public class CardViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public MyCardView cardView;
    public ProgressBar progressBar;
    public TextView proLabel;
    public MaxHeightLinearLayout clickView;
    public TextView pageLabel;

    public CardViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progressBar);
        image = itemView.findViewById(R.id.frontCard);
        proLabel = itemView.findViewById(R.id.proLabel);
        clickView = itemView.findViewById(R.id.clickView);
        cardView = itemView.findViewById(R.id.layoutFHostFront);
        pageLabel = itemView.findViewById(R.id.totalNoOfPageLabel);
    }
}

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
        ProgressBar progressBar = itemView.findViewById(R.id.loadMore);
    }
}

public class RefreshViewHolder extends RecyclerView.ViewHolder {

    public RefreshViewHolder(View itemView) {
        super(itemView);
        ImageView btnView = itemView.findViewById(R.id.btnLoadMore);
    }
}

/**
 * Holds only the text view that onBindViewHolder fills with the error message.
 */
public class ErrorViewHolder extends RecyclerView.ViewHolder {
    public TextView errorView;

    public ErrorViewHolder(View itemView) {
        super(itemView);
        errorView = itemView.findViewById(R.id.textErrorView);
    }
}
}
