/*
 * Binds a list of JsonListObj items to preview cards in a RecyclerView. Each card is sized to the
 * item's width-to-height ratio. Its image comes from the item's sample image or from a URL built
 * on the stored base URL. Purchase state decides the pro label, the request priority and the image
 * size. When a holder is recycled, its image is cleared through the same loader.
 */
package unnamed;

import com.bumptech.glide.Priority;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MyCardView;

import java.util.ArrayList;

public class AspectRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "dx1";
    /**
     * Read from AppPrefs in each constructor; when it is null or empty, no remote URL can be
     * built.
     */
    public String baseUrl = "";
    public ImageLoader imageLoader;
    /**
     * The constructors replace this with the caller's list reference, so later changes to that
     * list show up here.
     */
    public ArrayList<JsonListObj> items = new ArrayList<>();
    /**
     * Defaults to -1. Only the value 0 has an effect: it shows the pro label on every card for
     * users who have not purchased.
     */
    public int selectedPosition = -1;

    /**
     * Logging is prepared only when the activity passes the validity check.
     */
    public AspectRatioAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList<JsonListObj> allItems) {
        this.imageLoader = imageLoader;
        items = allItems;

        if (ActivityUtils.isActivityValid(activity)) {
            Logger2.prepareActivity(activity);
        }
        this.baseUrl = AppPrefs.getInstance().getBaseUrl();

    }

    /**
     * Same as the other constructor, but also records which position is selected.
     */
    public AspectRatioAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList<JsonListObj> allItems, int selectedPosition) {
        this.imageLoader = imageLoader;
        items = allItems;
        this.selectedPosition = selectedPosition;
        if (ActivityUtils.isActivityValid(activity)) {
            Logger2.prepareActivity(activity);
        }

        this.baseUrl = AppPrefs.getInstance().getBaseUrl();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder myViewHolder = (PreviewViewHolder) holder;
        final JsonListObj item = items.get(position);
        if (item != null) {
            // The test uses the adapter-wide selectedPosition, not this row's position, so all
            // rows show or hide the label together.
            if (selectedPosition == 0 && !AppPrefs.getInstance().isPurchased()) {
                if (myViewHolder.proLabel != null) {
                    myViewHolder.proLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (myViewHolder.proLabel != null) {
                    myViewHolder.proLabel.setVisibility(View.GONE);
                }
            }
            // Offline items use only their sample image. Online items prefer the sample image and
            // otherwise use baseUrl + "webp_original/" + webp name, so the name "a.webp" gives
            // base + "webp_original/a.webp". If nothing qualifies, the path stays empty.
            String file2 = "";
            if (item.getIsOffline() == 1) {
                if (item.getSampleImg() != null && !item.getSampleImg().isEmpty()) {
                    file2 = item.getSampleImg();
                } else {
                    file2 = "";
                }
            } else if (item.getSampleImg() != null && !item.getSampleImg().isEmpty()) {
                file2 = item.getSampleImg();
            } else {
                if (baseUrl != null && !baseUrl.isEmpty() && item.getWebpName() != null && !item.getWebpName().isEmpty()) {
                    file2 = this.baseUrl + "webp_original/" + item.getWebpName();
                }

            }

            // Float division means a height of 0 gives an infinite or NaN ratio rather than
            // throwing. For example, 1050 x 600 gives 1.75.
            float aspWidth = ((float) item.getWidth());
            float aspHight = ((float) item.getHeight());

            myViewHolder.cardView.setAspectRatio(aspWidth / aspHight, aspWidth, aspHight);

            // The progress bar is shown before the request and hidden here only if the request
            // throws or there is no source. Otherwise the listener objects passed in are left to
            // handle it.
            if (file2 != null && !file2.isEmpty()) {
                try {
                    myViewHolder.progressBar.setVisibility(View.VISIBLE);
                    // Non-purchasers get a normal-priority load with a load listener and a target
                    // callback. Purchasers get a request capped at 2048 x 2048 with immediate
                    // priority.
                    if (!AppPrefs.getInstance().isPurchased()) {
                        ((DefaultImageLoader) imageLoader).loadImage(myViewHolder.frontImage, file2, new PreviewLoadListener(myViewHolder), new PreviewTargetCallback(myViewHolder), Priority.NORMAL);
                    } else {
                        ((DefaultImageLoader) imageLoader).loadImageWithSize(myViewHolder.frontImage, file2, new PreviewRequestListener(myViewHolder), 2048, 2048, Priority.IMMEDIATE);
                    }
                } catch (Throwable th) {
                    myViewHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                myViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the RecyclerView attaches it itself.
        View view = CommonUtils2.inflate(parent, R.layout.view_aspect_ratio_preview_img, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        PreviewViewHolder myViewHolder = (PreviewViewHolder) holder;
        super.onViewRecycled(myViewHolder);
        // The clear runs only when the loader and the holder's image view are both non-null.
        if ((holder instanceof PreviewViewHolder) && imageLoader != null && myViewHolder != null && myViewHolder.frontImage != null) {
            ((DefaultImageLoader) imageLoader).clearImage(myViewHolder.frontImage);
        }
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        public MyCardView cardView;
        public ImageView frontImage;
        public ProgressBar progressBar;
        public TextView proLabel;

        public PreviewViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
            frontImage = view.findViewById(R.id.frontCard);
            cardView = view.findViewById(R.id.layoutFHostFront);
            proLabel = view.findViewById(R.id.proLabel);
        }
    }
}
