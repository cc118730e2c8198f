/*
 * RecyclerView adapter that shows sample preview images for a list of items, one card each,
 * numbered from 1. Each bind picks an image URL, sizes the card to the item's aspect ratio inside
 * a square box, marks the position held in ApiConfig.SELECTED_POSITION, and starts an image load.
 * The load for a holder is cleared when the view is recycled. The item list is shared with the
 * caller, not copied.
 */
package unnamed;

import com.bumptech.glide.Priority;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MyCardView;

import java.util.ArrayList;

public class SampleImageAdapter extends RecyclerView.Adapter {
    public static final String TAG = "ix1";
    public ArrayList<JsonListObj> items = new ArrayList<>();
    public ImageLoader imageLoader;
    public ItemClickListener4 itemClickListener;
    public RecyclerView recyclerView;
    public float scale = 1f;
    public String baseUrl = "";

    public SampleImageAdapter(Activity mActivity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList<JsonListObj> items) {
        this.imageLoader = imageLoader;
        // Kept by reference, so the caller's changes show here once the adapter is notified.
        this.items = items;
        this.recyclerView = recyclerView;
        if (ActivityUtils.isActivityValid(mActivity)) {
            // Without a valid activity the scale stays 1.
            this.scale = Logger2.getScale(mActivity);
        }

        // Read once, so a base URL changed later is not seen by this adapter.
        baseUrl = AppPrefs.getInstance().getBaseUrl();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int po) {
        final PreviewHolder pocItemHolder = (PreviewHolder) holder;
        final int splitPosition = po;
        JsonListObj jsonListObj = this.items.get(splitPosition);
        if (jsonListObj != null) {
            String imgUrl = "";
            // Offline items use only the sample image. Online items fall back to baseUrl +
            // "webp_original/" + the webp name. If none applies, imgUrl stays empty.
            if (jsonListObj.getIsOffline() == 1) {
                if (jsonListObj.getSampleImg() != null && !jsonListObj.getSampleImg().isEmpty()) {
                    imgUrl = jsonListObj.getSampleImg();
                }
            } else {
                if (jsonListObj.getSampleImg() != null && !jsonListObj.getSampleImg().isEmpty()) {
                    imgUrl = jsonListObj.getSampleImg();
                } else if(baseUrl != null && !baseUrl.isEmpty() && jsonListObj.getWebpName() != null && !jsonListObj.getWebpName().isEmpty()){
                    imgUrl = baseUrl + "webp_original/" + jsonListObj.getWebpName();
                }
            }
            // The box side is 100 * scale. With scale 2, a 400x200 item gives w=200 and h=100
            // (ratio 2), and a 200x400 item gives h=200 and w=100 (ratio 0.5). Non-positive sizes
            // leave the card's ratio as it was.
            float w = 100f * scale;
            float h;
            float jsonwidth = jsonListObj.getWidth();
            float jsonheight = jsonListObj.getHeight();
            if (jsonheight > 0 && jsonwidth > 0 && w > 0) {
                if (jsonheight < jsonwidth) {
                    h = w * jsonheight / jsonwidth;
                } else { // jsonheight >= jsonwidth
                    h = w;
                    w = w * jsonwidth / jsonheight;
                }
                pocItemHolder.cardView.setAspectRatio(w / h, w, h);
            }

            // Both branches set the background, so a recycled holder does not keep a stale
            // highlight.
            if(ApiConfig.SELECTED_POSITION == po){
                pocItemHolder.previewLayout.setBackgroundResource(R.drawable.bg_preview_img);
            }else{
                pocItemHolder.previewLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            recyclerView.getHeight();

            if (imgUrl != null && !imgUrl.isEmpty()) {
                try {
                    pocItemHolder.progressBar.setVisibility(View.VISIBLE);
                    // With preload on, the load runs at IMMEDIATE priority with an error listener
                    // only. Otherwise separate success and failure listeners are used at NORMAL
                    // priority.
                    if (AppPrefs.getInstance().isPreloadEnabled()) {
                        ((ImageLoaderImpl) imageLoader).loadWithPriority(pocItemHolder.frontCard, imgUrl, new ImageLoadErrorListener(pocItemHolder), false, Priority.IMMEDIATE);
                    } else {
                        ((ImageLoaderImpl) imageLoader).loadWithListeners(pocItemHolder.frontCard, imgUrl, new ImageLoadListener2(pocItemHolder),
                                new LoadFailListener(pocItemHolder),Priority.NORMAL);
                    }
                } catch (Throwable throwable) {
                    // If starting the load throws, the spinner is hidden so it does not spin
                    // forever.
                    pocItemHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                // With no URL the spinner is hidden and frontCard is left untouched.
                pocItemHolder.progressBar.setVisibility(View.GONE);
            }
            if (splitPosition >= 0) {
                pocItemHolder.pageNumber.setText(String.valueOf(splitPosition + 1));
            }

            // A new listener is made on each bind and holds this holder.
            pocItemHolder.itemView.setOnClickListener(new ItemClickListener2(this, pocItemHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = CommonUtils2.inflateView(parent, R.layout.view_aspect_ratio_sample_img, parent, false);
        return new PreviewHolder(itemView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        PreviewHolder previewHolder = (PreviewHolder) holder;
        super.onViewRecycled(previewHolder);
        if (previewHolder instanceof PreviewHolder) {
            // Clearing the loader's request on frontCard stops a late image from landing in a
            // reused row.
            if (imageLoader != null && previewHolder != null && (previewHolder).frontCard != null) {
                ((ImageLoaderImpl) imageLoader).clear((previewHolder).frontCard);
            }
        }
    }

    /**
     * Caches the views of one sample card. previewLayout carries the selection highlight, and
     * cardView takes the aspect ratio.
     */
    public class PreviewHolder extends RecyclerView.ViewHolder {
        public TextView pageNumber;
        public ImageView frontCard;
        public LinearLayout previewLayout;
        public MyCardView cardView;
        public ProgressBar progressBar;

        public PreviewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
            frontCard = v.findViewById(R.id.frontCard);
            cardView = v.findViewById(R.id.layoutFHostFront);
            pageNumber = v.findViewById(R.id.txtPageNum);
            previewLayout = v.findViewById(R.id.layPreviewImg);
        }
    }
}
