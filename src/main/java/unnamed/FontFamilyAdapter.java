/*
 * Shows font-family search results in a grid and drives its paging. When the list sits in a
 * GridLayoutManager, the constructor hooks span sizes and a scroll listener. The scroll listener
 * reports a near-end flag and calls for the next page through pagingListener and loadMoreListener.
 * Rows are sorted into three types by getItemViewType, which both onCreateViewHolder and the span
 * lookup use. Binding loads each card's thumbnail through the ImageLoader, shows the free and pro
 * labels, logs a click event and sends the tap either to the host callback in FontConfigManager or
 * to itemClickListener. pageNumber, isLoadingMore and loadMoreFlag are shared with callers, who
 * must set the listeners after construction and reset the paging state themselves.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;
import com.talrono.obfontpicker.ui.view.ObFontMyCardView;

import java.util.ArrayList;

/**
 * Search results: a null entry is the loading row, catalog id -11 the "load more" row, anything
 * else a font family card. A free user's tap on a pro family goes to the host callback.
 */
public class FontFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ImageLoader imageLoader;
    public final ArrayList<CatalogItem> families;
    public final FontLogEventListener analytics;
    /**
     * Half of the width Logger2.getScreenWidth returns for the activity, worked out once and
     * handed to every card's clickView on bind.
     */
    public final int screenWidth;
    /**
     * Sent with onLoadMore and onRetry; nothing in this class changes it, so the caller must move
     * it forward after each page loads.
     */
    public Integer pageNumber = 1;
    /**
     * Keeps the scroll listener from asking for the same page again. Only this class sets it to
     * true, so the caller must set it back to false when a page arrives, or paging stops.
     */
    public Boolean isLoadingMore = false;
    /**
     * Passed through unchanged as the second argument of onLoadMore.
     */
    public Boolean loadMoreFlag = false;
    public PagingListener pagingListener;
    public LoadMoreListener loadMoreListener;
    public ItemClickListener3 itemClickListener;

    /**
     * When recyclerView is null or its layout manager is not a GridLayoutManager, no span lookup
     * or scroll listener is installed, so the list shows but never pages.
     */
    public FontFamilyAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList<CatalogItem> families, FontLogEventListener analytics) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.families = families;
        this.analytics = analytics;
        this.screenWidth = Logger2.getScreenWidth(activity) / 2;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A family card takes one column, while the loading and load-more rows take
                    // the whole row. With a span count of 2, a card gets 1 and a status row gets
                    // 2.
                    return getItemViewType(position) == 0 ? 1 : layoutManager.getSpanCount();
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int first = layoutManager.findFirstVisibleItemPosition();
                    if (pagingListener != null) {
                        // True once the visible children plus the first visible index reach 10.
                        // For example, first = 4 with 6 children on screen gives 10, which is
                        // true.
                        pagingListener.onScrollNearEnd(layoutManager.getChildCount() + first >= 10);
                    }
                    int total = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // Fires when the last visible row is within 5 of the end. With total = 20 and
                    // lastVisible = 15, 20 <= 20 holds and the next page is requested.
                    if (!isLoadingMore && total <= lastVisible + 5) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(pageNumber, loadMoreFlag);
                        }
                        // Set even when no listener is attached, so further scrolling asks for
                        // nothing until the caller clears it.
                        isLoadingMore = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is type 1, the loading row. The catalog id is checked for null before it is
        // compared, because unboxing a null Integer would throw.
        CatalogItem item = families.get(position);
        if (item == null) {
            return 1;
        }
        return item.getCatalogId() != null && item.getCatalogId() == -11 ? 2 : 0;
    }

    @Override
    public int getItemCount() {
        return families.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 and type 2 both use the plain StatusViewHolder and differ only in layout. Every
        // other type gets a family card.
        if (viewType == 1) {
            return new StatusViewHolder(inflater.inflate(R.layout.ob_font_view_loading_item, parent, false));
        } else if (viewType == 2) {
            return new StatusViewHolder(inflater.inflate(R.layout.ob_font_view_refresh_item, parent, false));
        }
        return new FamilyViewHolder(inflater.inflate(R.layout.ob_font_view_aspect_ratio_font_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Of the status rows, only the load-more row (type 2) gets a click handler, which retries
        // the current pageNumber. The loading row has no handler.
        if (!(holder instanceof FamilyViewHolder)) {
            if (getItemViewType(position) == 2) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pagingListener != null) {
                            pagingListener.onRetry(pageNumber);
                        }
                    }
                });
            }
            return;
        }
        final FamilyViewHolder viewHolder = (FamilyViewHolder) holder;
        final CatalogItem family = families.get(position);
        viewHolder.clickView.setCurrentScreenWidth(screenWidth, activity);
        // Equal width and height, so every card is square.
        viewHolder.cardView.setAspectRatio(165.0F, 165.0F);
        String thumbnail = family.getWebpThumbnailImg();
        if (thumbnail != null && !thumbnail.isEmpty()) {
            // The spinner stays up until Glide reports either outcome. Both callbacks return
            // false, so Glide still puts the image or its error drawable into the view as usual.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            imageLoader.load(viewHolder.sampleImage, thumbnail, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }, false);
        } else {
            // Without a thumbnail the spinner is hidden straight away. The old image of a reused
            // view was already cleared in onViewRecycled.
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(family.getName());
        // Only an explicit 1 counts as free; a null or any other value makes the family pro.
        final boolean isFree = family.getIsFree() != null && family.getIsFree() == 1;
        final boolean isPro = AppPrefs.getInstance().isPurchased();
        viewHolder.freeLabel.setVisibility(isFree ? View.VISIBLE : View.GONE);
        // The pro badge shows only for a non-free family while the user has not bought the
        // upgrade. A free family shows the free label whatever the purchase state.
        viewHolder.proLabel.setVisibility(!isFree && !isPro ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (analytics != null) {
                    Bundle bundle = new Bundle();
                    // Joining with an empty string turns a null catalog id into the text "null"
                    // instead of throwing.
                    bundle.putString("id", "" + family.getCatalogId());
                    if (family.getName() != null) {
                        bundle.putString("name", family.getName());
                    }
                    // is_pro describes the family itself, not whether the user has paid.
                    bundle.putString("is_pro", isFree ? "0" : "1");
                    String clickFrom = FontConfigManager.getInstance().clickFrom;
                    if (clickFrom != null && !clickFrom.isEmpty()) {
                        bundle.putString("click_from", clickFrom);
                    }
                    bundle.putString("extra_parameter_2", "font_search");
                    analytics.logEvent("font_family_click", bundle);
                }
                // The purchase state is read again at tap time instead of reusing isPro from
                // binding, so a purchase made while the card is on screen is honoured.
                if (!isFree && !AppPrefs.getInstance().isPurchased()) {
                    FontPickerCallbacks callback = FontConfigManager.getInstance().fontDownloader;
                    if (callback != null) {
                        callback.onFontSelected(String.valueOf(family.getCatalogId()), family.getName());
                    }
                } else if (itemClickListener != null && viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(viewHolder.getBindingAdapterPosition(), family);
                }
            }
        });
    }

    /**
     * Clearing the Glide request for a recycled card stops a late thumbnail from landing in a view
     * that now shows another family.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof FamilyViewHolder) {
            imageLoader.clear(((FamilyViewHolder) holder).sampleImage);
        }
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public StatusViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the card's views once, so binding does no findViewById calls.
     */
    public static class FamilyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView sampleImage;
        public final RelativeLayout freeLabel;
        public final TextView proLabel;
        public final TextView nameText;
        public final ProgressBar progressBar;
        public final ObFontMyCardView cardView;
        public final ObFontMaxHeightLinearLayout clickView;

        public FamilyViewHolder(View view) {
            super(view);
            sampleImage = view.findViewById(R.id.imgFontSample);
            freeLabel = view.findViewById(R.id.freeLabel);
            proLabel = view.findViewById(R.id.proLabel);
            nameText = view.findViewById(R.id.txtFontFamilyName);
            progressBar = view.findViewById(R.id.progressBar);
            cardView = view.findViewById(R.id.obfontlayoutFHostFront);
            clickView = view.findViewById(R.id.obfontclickView);
        }
    }
}
