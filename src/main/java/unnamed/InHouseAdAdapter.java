/*
 * RecyclerView adapter that shows in-house ads as cards. Each bind styles the call-to-action
 * button from the ad's colors and label, picks an image URL by content type, and loads it through
 * the loader cast to GlideImageLoader. It then attaches click listeners for the card and the
 * button. Recycling a row cancels that row's image load.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MyCardViewNew;

import java.util.ArrayList;

public class InHouseAdAdapter extends RecyclerView.Adapter {

    public ArrayList<AdData> items ;
    public ImageLoader imageLoader;
    public Activity activity;
    public InHouseAdAdapter(Activity activity, ArrayList<AdData> data, ImageLoader imageLoader) {

        // Copying into a new list means later changes to the caller's list do not reach the
        // adapter.
        items = new ArrayList<>();
        items.addAll(data);
        this.imageLoader=imageLoader;
        this.activity = activity;
        int dataSize = data.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        // The cast relies on every holder coming from onCreateViewHolder below.
        AdViewHolder holder = (AdViewHolder) viewHolder;
        // Any failure while binding is printed and swallowed, so the row stays partly bound rather
        // than crashing the list.
        try {
            AdData adData = (AdData) items.get(i);


            try {

               // Each missing field falls back to a built-in default, for example an "Install"
               // label when no text is given.
               String ctaTextColor =  items.get(i).getCtaTextColor() != null ? items.get(i).getCtaTextColor() : "#FFFFFF";
               String ctaText = items.get(i).getCtaText() != null ? items.get(i).getCtaText() : "Install";
               String ctaBGColor = items.get(i).getCtaBgColor() != null ? items.get(i).getCtaBgColor() : "#5FCE4E";

                // Color.parseColor throws on a malformed color string. The inner catch then skips
                // the rest of the styling, while the image and click listeners are still set.
                holder.ctaButton.setTextColor(Color.parseColor(ctaTextColor));

                holder.ctaButton.setText(ctaText);

                // The button's current background layer is recolored in place. The cast needs that
                // layer to be a GradientDrawable; otherwise the inner catch skips the recolor.
                GradientDrawable drawable = (GradientDrawable) holder.ctaButton.getBackground().getCurrent();
                drawable.setColor(Color.parseColor(ctaBGColor));

            }catch (Throwable ex){
                ex.printStackTrace();
            }

            // Content type 2 shows the GIF graphic, any other type the compressed image
            if (adData.getContentType() != null && adData.getContentType() == 2) {
                String str2 = "";
                if (adData.getFeatureGraphicGif() != null) {
                    str2 = adData.getFeatureGraphicGif();
                }
                // A missing or empty URL becomes null in both branches, so a blank GIF field gives
                // null rather than "".
                str = str2.length() > 0 ? adData.getFeatureGraphicGif() : null;
            } else {
                str = "";
                if (adData.getFgCompressedImg() != null) {
                    str = adData.getFgCompressedImg();
                }
                if (str.length() <= 0) {
                    str = null;
                }
            }


            ((GlideImageLoader) this.imageLoader).loadImage(holder.adImage, str, new AdImageLoadListener(this, holder));

            // Fresh listeners carry this row's ad, replacing those left on a recycled view by an
            // earlier ad.
            holder.itemView.setOnClickListener(new AdCardClickListener(this, adData));

            holder.ctaButton.setOnClickListener(new AdClickListener(this,adData));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdViewHolder viewHolder =(AdViewHolder)holder;
        super.onViewRecycled(viewHolder);
        // Cancelling here stops a slow earlier request from finishing into a view that now shows
        // another ad.
        if (this.imageLoader != null) {
            ((GlideImageLoader) this.imageLoader).cancelLoad(viewHolder.adImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_ attributes on the inflated root are not applied.
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_inhouse_ad, null));
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public TextView ctaButton;
        public ProgressBar progressBar;
        public ImageView adImage;

    public AdViewHolder(View view) {
        super(view);


        ctaButton = view.findViewById(R.id.btnInstall);
        progressBar = view.findViewById(R.id.progressBar);
        this.adImage = (ImageView) view.findViewById(R.id.imageView);
        // The image is forced visible, and the card's aspect ratio is then set with 2.048, which
        // equals the 1024 / 500 also passed.
        adImage.setVisibility(View.VISIBLE);
        ((MyCardViewNew) view.findViewById(R.id.myCardViewAdLay)).setAspectRatio(2.048f, 1024.0f, 500.0f);
    }
}


}
