/*
 * Binds a list of font catalog items to cards in a RecyclerView. Each card is sized from the
 * screen width and shows a thumbnail loaded through the image loader, with a spinner until Glide
 * reports success or failure. It also shows the item name and free or pro badges. The
 * FontConfigManager singleton supplies the cache flag and click source, read at bind and click
 * time, and the download callback, read once at construction. A click first logs an analytics
 * event when an extra parameter and a listener exist. It then routes the item either to the font
 * callback or to itemClickListener.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.optimumbrewlab.businesscardmaker.R;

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

import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;
import com.talrono.obfontpicker.ui.view.ObFontMyCardView;

import java.util.ArrayList;

public class FontCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ImageLoader imageLoader;
    /**
     * Replaced by the constructor's list, which is stored directly, not copied; getItemCount and
     * binding follow its current size.
     */
    public ArrayList<CatalogItem> fonts = new ArrayList<>();
    /**
     * Read from the singleton once, so later changes to its downloader are not seen here.
     */
    public FontPickerCallbacks callback;

    /**
     * Measured once at construction and handed to each card's click view.
     */
    public final int screenWidth;
    public FontLogEventListener analytics;
    /**
     * A null or empty value turns off click analytics.
     */
    public String extraParameter = "";

    /**
     * Set by the owner after construction; while it is null, clicks not routed to callback do
     * nothing beyond analytics.
     */
    public ItemClickListener3 itemClickListener;

    public FontCategoryAdapter(Activity activity, ImageLoader imageLoader, ArrayList<CatalogItem> fontCategories, FontLogEventListener analytics, String extraParameter) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.fonts = fontCategories;

        this.callback = FontConfigManager.getInstance().fontDownloader;
        this.analytics = analytics;

        this.extraParameter = extraParameter;

        screenWidth = Logger2.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FontViewHolder viewHolder = (FontViewHolder) holder;
        final CatalogItem font = fonts.get(position);
        // Applied again on each bind because holders are reused across positions.
        viewHolder.setAspectRatio();

        // An empty thumbnail string is treated like null, so no load starts and the spinner is
        // hidden.
        String tempURL = null;
        if (font.getWebpThumbnailImg() != null && font.getWebpThumbnailImg().length()>0) {
            tempURL = font.getWebpThumbnailImg();
        }

        CommonUtils2.logErrorConcat("tempURL: ", tempURL, "ObFontCategoryAdapter");

        if (tempURL != null) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            ((ImageLoaderImpl) imageLoader).load(viewHolder.sampleImage, tempURL, new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    // Returning false leaves Glide's normal handling of the result in place for
                    // the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }, false);

        }
        else {
            viewHolder.progressBar.setVisibility(View.GONE);
        }

        viewHolder.fontNameText.setText(font.getName());

        // With the cache flag set, the pro badge is always hidden and only free items show a
        // badge. Otherwise each item shows exactly one of the two badges, and a null free flag
        // counts as pro.
        if(FontConfigManager.getInstance().isCacheEnabled) {
            viewHolder.proLabel.setVisibility(View.GONE);

            if(font.getIsFree() != null && font.getIsFree()==1) {
                viewHolder.freeLabel.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.freeLabel.setVisibility(View.GONE);
            }
        }
        else {
            if(font.getIsFree() != null && font.getIsFree()==1) {
                viewHolder.freeLabel.setVisibility(View.VISIBLE);
                viewHolder.proLabel.setVisibility(View.GONE);
            }
            else {
                viewHolder.freeLabel.setVisibility(View.GONE);
                viewHolder.proLabel.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (font != null && extraParameter != null && !extraParameter.isEmpty() && analytics!=null) {
                    Bundle bundle = new Bundle();
                    String isPro = "";
                    if (font.getCatalogId() != null) {
                        bundle.putString("id", "" + font.getCatalogId());
                    }
                    if (font.getName() != null && !font.getName().isEmpty()) {
                        bundle.putString("name", font.getName());
                    }
                    // is_pro is the inverse of the free flag: 1 gives "0", 0 gives "1", and any
                    // other value gives an empty string.
                    if (font.getIsFree() != null) {
                        int isFree = font.getIsFree();
                        if (isFree == 1) {
                            isPro = "0";
                        } else if (isFree == 0) {
                            isPro = "1";
                        }
                        bundle.putString("is_pro", isPro);
                    }
                    if (FontConfigManager.getInstance().clickFrom != null && !FontConfigManager.getInstance().clickFrom.isEmpty()) {
                        bundle.putString("click_from", FontConfigManager.getInstance().clickFrom);
                    }
                    bundle.putString("extra_parameter_2", extraParameter);
                    analytics.logEvent("font_family_click", bundle);
                    bundle.toString();
                }

                // A missing free flag is shown as pro, so it is handled as pro here too
                if (!FontConfigManager.getInstance().isCacheEnabled && (font.getIsFree() == null || font.getIsFree() != 1)) {

                    if (callback != null && font != null) {
                        ((FontPickerCallbacksImpl) callback).onFontSelected(font.getCatalogId().toString(), font.getName());
                    }

                }
                else {

                    // NO_POSITION means the holder has no adapter position at the moment, for
                    // example while it is being removed, so the click is dropped.
                    if (itemClickListener != null && viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The position is read live, not taken from bind time, so moves made since
                        // binding are reflected.
                        itemClickListener.onItemClick(viewHolder.getBindingAdapterPosition(), font);
                    }

                }


            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ob_font_view_aspect_ratio_font_img, parent, false);

        return new FontViewHolder(view);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Clearing the request keeps a late thumbnail from landing in a view now bound to another
        // item.
        FontViewHolder viewHolder = (FontViewHolder) holder;

        ((ImageLoaderImpl) imageLoader).clear(viewHolder.sampleImage);
    }

    /**
     * Inner rather than static, so setAspectRatio can reach the adapter's screenWidth and
     * activity.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {

        public ImageView sampleImage;
        public RelativeLayout freeLabel;
        public ObFontMyCardView cardView;
        public TextView fontNameText;
        public ObFontMaxHeightLinearLayout clickView;
        public ProgressBar progressBar;
        public TextView proLabel;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.sampleImage = (ImageView) itemView.findViewById(R.id.imgFontSample);
            freeLabel = (RelativeLayout) itemView.findViewById(R.id.freeLabel);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.proLabel = (TextView) itemView.findViewById(R.id.proLabel);
            this.fontNameText = (TextView) itemView.findViewById(R.id.txtFontFamilyName);
            this.clickView = (ObFontMaxHeightLinearLayout) itemView.findViewById(R.id.obfontclickView);
            this.cardView = (ObFontMyCardView) itemView.findViewById(R.id.obfontlayoutFHostFront);
        }
        /**
         * Sets the card to a 165 by 165 ratio, making it square, and passes the screen width to
         * the click view.
         */
        void setAspectRatio() {
            Logger2.logDebug("ObFontCategoryAdapter","setAspectRatio: "+165.0F+" : "+165.0F+" : "+165.0F+" : screen width : "+screenWidth);
            clickView.setCurrentScreenWidth(screenWidth, activity);
            cardView.setAspectRatio(165.0F, 165.0F);
        }
    }

}
