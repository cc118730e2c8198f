/*
 * Feeds a grid RecyclerView with shape thumbnails and shows one of three row kinds for each list
 * entry. A null entry shows a full-width loading spinner, an item whose image id is -11 shows a
 * full-width refresh button, and any other item shows a square image card. The constructor sizes
 * cards from the screen and installs span sizes plus a scroll listener that drives paging through
 * `loadMoreListener` and `refreshListener`. Binding loads images through the `ImageLoader` and
 * shows a pro tag unless the shape is free or purchased. A click on a free or purchased shape
 * opens the shape editor; any other click reports a pro-shape tap.
 */
package unnamed;

import com.bumptech.glide.Priority;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

public class CropShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "sq1";
    public OnShapeClickListener clickListener;
    public OnLoadMoreListener loadMoreListener;
    public ShapeListListener refreshListener;
    /**
     * Guards paging. A load-more request fires only while this is false, and the scroll listener
     * sets it true right after firing. It starts TRUE and this class never sets it false, so other
     * code must clear it before the first request.
     */
    public Boolean loading = Boolean.TRUE;
    /**
     * Passed unchanged to `onLoadMore` and `onRefresh`; this class never changes either value.
     */
    public Boolean loadMoreFlag = false;
    public Integer pageIndex = 1;
    /**
     * Overwritten from the layout manager on every scroll event, only to feed the load-more check.
     */
    public int totalItemCount, lastVisiblePosition;

    public ArrayList<ShapeResponse.Item> items;
    public String sourceName;
    public ImageLoader imageLoader;

    /**
     * Pixel sizes. `itemWidth` and `itemHeight` stay 0 when the activity is not valid or the width
     * is not positive, and binding then leaves the card size from the layout.
     */
    public float screenWidth = 0;
    public float density = 0;
    public float itemHeight = 0;
    public float itemWidth = 0;
    /**
     * Inputs to `solveLinear`: `portraitSize` when not a tablet and in portrait, `landscapeSize`
     * otherwise.
     */
    public float portraitSize = 24f;
    public float landscapeSize = 40f;

    public ShapeCropListener eventTracker;

    public CropShapeAdapter(Activity activity, ImageLoader imageLoader, RecyclerView recyclerView, ArrayList<ShapeResponse.Item> contactDataList, String source, Boolean istab) {
        this.imageLoader = imageLoader;
        this.items = contactDataList;
        this.sourceName = source;
        // Read once at construction, so a callback assigned on `CropStateManager` later is not
        // seen by this adapter.
        eventTracker = CropStateManager.getInstance().callback;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width is read before the validity check, so `screenWidth` has a value even when the
        // activity is not valid.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        if (ContextUtils.isActivityValid(activity)) {
            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;

            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
            // Tablets use `landscapeSize` with 4f in any orientation. Otherwise portrait uses
            // `portraitSize` with 2f, and landscape uses the tablet values.
            if (istab) {
                if(screenWidth > 0){
                    itemWidth = CommonUtils2.solveLinear(landscapeSize, density, screenWidth, 4f);
                }
            } else {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if(screenWidth > 0){
                        itemWidth = CommonUtils2.solveLinear(portraitSize, density, screenWidth, 2f);
                    }
                } else {
                    if(screenWidth > 0){
                        itemWidth = CommonUtils2.solveLinear(landscapeSize, density, screenWidth, 4f);
                    }
                }
            }
            // Cards are square: the height copies the computed width.
            itemHeight = itemWidth;
        }

        int size_before = contactDataList.size();
        if (recyclerView != null) {
            // Expects the RecyclerView to use a `GridLayoutManager`; any other manager fails this
            // cast.
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Loading (1) and refresh (2) rows take the full span count; image cards
                        // take one span each.
                        switch (getItemViewType(position)) {
                            case 1:
                                return layoutManager.getSpanCount();
                            case 2:
                                return layoutManager.getSpanCount();
                            default:
                                return 1;
                        }
                    }
                });
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int visibleItemCount = layoutManager.getChildCount();
                        int firstVisibleItemCount = layoutManager.findFirstVisibleItemPosition();
                        // Example: 8 children with the first at position 12 gives 20, so the
                        // listener gets true; at position 11 it gets false. It is told on every
                        // scroll event, not only when the answer changes.
                        if (visibleItemCount + firstVisibleItemCount >= 20) {
                            if (refreshListener != null) {
                                refreshListener.onScrollThresholdChanged(true);
                            }
                        } else {
                            if (refreshListener != null) {
                                refreshListener.onScrollThresholdChanged(false);
                            }
                        }
                        totalItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Fires when the last visible position is within 5 of the end. With 40
                        // items, position 35 triggers (40 <= 35 + 5) and position 34 does not.
                        if (!loading && totalItemCount <= lastVisiblePosition + 5) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore(pageIndex, loadMoreFlag);
                            }
                            // Set even when no listener is attached, so scrolling does not retry
                            // until `loading` is cleared again.
                            loading = true;
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The null check runs first, so `getImgId` is never called on a null entry. Null entries
        // become loading rows and the -11 id marks a refresh row.
        if (items.get(position) == null) {
            return 1;
        } else if (items.get(position) != null && items.get(position).getImgId() != null && items.get(position).getImgId() == -11) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ImageViewHolder) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            final ShapeResponse.Item item = items.get(position);
            if (item != null) {
                // Sizes are applied only once both are computed; otherwise the layout's own size
                // stays.
                if (itemHeight > 0 && itemWidth > 0 && imageViewHolder.cardView != null) {
                    imageViewHolder.cardView.getLayoutParams().width = (int) itemWidth;
                    imageViewHolder.cardView.getLayoutParams().height = (int) itemHeight;
                    imageViewHolder.cardView.requestLayout();
                }

                // Hidden when `isFree` is 1 or the user has purchased. A null `isFree` without a
                // purchase shows the tag.
                if ((item.getIsFree() != null && item.getIsFree() == 1) || CropStateManager.getInstance().isPurchased) {
                    imageViewHolder.proTagView.setVisibility(View.GONE);
                }else{
                    imageViewHolder.proTagView.setVisibility(View.VISIBLE);
                }

                // Entries with no image URL start no load and leave the spinner and preview
                // visibility as the recycled holder last had them.
                if(item.getOriginalImg() != null && item.getOriginalImg().length() > 0){
                    String url = item.getOriginalImg();
                    if (url != null) {
                        try {
                            // The spinner shows and the preview hides while loading. The holder is
                            // handed to `ShapeImageLoadListener`, which receives the result of the
                            // request.
                            imageViewHolder.progressBar.setVisibility(View.VISIBLE);
                            imageViewHolder.previewView.setVisibility(View.INVISIBLE);

                            ((DefaultImageLoader) imageLoader).loadImage(imageViewHolder.thumbView, url, new ShapeImageLoadListener(imageViewHolder), Priority.HIGH);
                        } catch (Throwable e) {
                            // If starting the load throws, only the spinner is hidden; the preview
                            // stays invisible.
                            imageViewHolder.progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        imageViewHolder.progressBar.setVisibility(View.GONE);
                    }
                }

                // The listener captures `position` and `item` from this bind. Analytics re-reads
                // `items` at that position, while the open-or-pro decision uses the captured
                // `item`.
                imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            if (items != null && items.get(position) != null && items.get(position).getImgId() != null && items.get(position).getOriginalImg() != null
                                    && !items.get(position).getOriginalImg().isEmpty() && items.get(position).getIsFree() != null) {
                                int identifier = items.get(position).getImgId();
                                String imgUrl = items.get(position).getOriginalImg();
                                int isFree = items.get(position).getIsFree();
                                // Logged only when every field is present and a screen name is
                                // set; the navigation below runs either way.
                                if (CropStateManager.getInstance().screenName != null && !CropStateManager.getInstance().screenName.isEmpty()) {
                                    ShapeAnalytics.logClick(CommonUtils2.concatInt("", identifier), UrlUtils.fileName(imgUrl), isFree, "cropshape_click", CropStateManager.getInstance().screenName, eventTracker);
                                }
                            }

                            // Same access rule as the pro tag: free or purchased opens the editor,
                            // anything else reports a pro-shape tap.
                            if (item.getIsFree() == 1 || CropStateManager.getInstance().isPurchased) {
                                String shapeUrl = item.getOriginalImg();
                                // Expects `clickListener` to be a `ShapeListClickHandler`. Its
                                // activity supplies the image path and receives the result under
                                // request code 1001.
                                ShapeListClickHandler clickHandler = (ShapeListClickHandler) clickListener;
                                ObCShapeListActivity listActivity = clickHandler.activity;
                                if (ContextUtils.isActivityValid(listActivity)) {
                                    Bundle bundle = CommonUtils2.bundleOf("shapeUrl", shapeUrl);
                                    bundle.putString("img_path", clickHandler.activity.imgPath);
                                    Intent intent = new Intent(listActivity, ObCShapeMainActivity.class);
                                    intent.putExtra("bundle", bundle);
                                    clickHandler.activity.startActivityForResult(intent, 1001);
                                }
                            } else {
                                // With no tracker set, tapping a pro shape does nothing.
                                if(eventTracker != null){
                                    ((ShapeCropHandler) eventTracker).onProShapeClick(item.getImgId().toString(), "", "crop_to_shape");
                                }
                            }
                        }
                    }
                });
            }
        } else if (holder instanceof RefreshViewHolder) {
            RefreshViewHolder refreshViewHolder = (RefreshViewHolder) holder;
            // A refresh row asks `refreshListener` for the current `pageIndex` again.
            refreshViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh(pageIndex);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types match `getItemViewType`: 0 is an image card, 1 is loading, 2 is refresh; any
        // other value returns null.
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.ob_cs_shape_image_item, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.ob_cs_view_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == 2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.ob_cs_view_refresh_item, parent, false);
            return new RefreshViewHolder(view);
        } else {
            return null;
        }

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing both image views cancels their loads, so a request from the previous position
        // cannot fill the reused card.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            ((DefaultImageLoader) imageLoader).clear(viewHolder.thumbView);
            ((DefaultImageLoader) imageLoader).clear(viewHolder.previewView);
        }
    }

    @Override
    public int getItemCount() {
        // Counts null placeholders and refresh entries too, since each takes a row.
        return items.size();
    }

    /**
     * Views of one image card. `thumbView` receives the load, while `previewView` is hidden at
     * bind and cleared on recycle.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ProgressBar progressBar;
        public ImageView thumbView;
        public ImageView previewView;
        public TextView proTagView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            thumbView = itemView.findViewById(R.id.stickerThumb);
            previewView = itemView.findViewById(R.id.stickerPreview);
            proTagView = itemView.findViewById(R.id.ic_pro_tag);
            cardView = itemView.findViewById(R.id.mainCardView);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        /**
         * The spinner is made visible at creation and nothing changes it on bind.
         */
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadMore);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public class RefreshViewHolder extends RecyclerView.ViewHolder {

        /**
         * Its click handling is attached to the whole item view in `onBindViewHolder`.
         */
        public RefreshViewHolder(View itemView) {
            super(itemView);
            ImageView loadMoreButton = (ImageView) itemView.findViewById(R.id.btnLoadMore);
        }
    }
}
