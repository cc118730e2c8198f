/*
 * Pager adapter that shows a list of ads as swipeable cards. Each page inflates a card, styles its
 * call-to-action button from the ad's colours and text, and loads the ad image while a progress
 * bar shows. Tapping the card or the button opens the ad's URL and records a click. The list is
 * copied at construction, so the page count follows this adapter's own list, not the caller's.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

public class AdPagerAdapter extends PagerAdapter {

    /**
     * Holds the adapter's own copy: adding to or removing from the caller's list later does not
     * change getCount.
     */
    public ArrayList<AdData> ads = new ArrayList<>();
    public ImageLoader imageLoader;
    public Activity activity;

    public AdPagerAdapter(Activity activity, ArrayList<AdData> ads, ImageLoader imageLoader) {
        this.ads.addAll(ads);
        this.imageLoader = imageLoader;
        this.activity = activity;
        ads.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Object obj = this.ads.get(position);
        // A null entry gets no page: null is returned as the key and nothing is added to the
        // container.
        if (obj == null) {
            return null;
        }
        String imageUrl;
        final View itemView = CommonUtils2.inflateView(container, R.layout.card_pager_adv, container, false);
        // Color.parseColor throws on a malformed colour string; the catch keeps the page usable
        // but skips the remaining styling steps. Null fields fall back to white text, the label
        // "Install" and a green fill.
        try{
            TextView textView = itemView.findViewById(R.id.btnInstall);
            int colorTxt = Color.parseColor(ads.get(position).getCtaTextColor() != null ? ads.get(position).getCtaTextColor() : "#FFFFFF");
            textView.setTextColor(colorTxt);
            textView.setText(ads.get(position).getCtaText() != null ? ads.get(position).getCtaText() : "Install");
            int bgColor = Color.parseColor(ads.get(position).getCtaBgColor() != null ? ads.get(position).getCtaBgColor() : "#5FCE4E");
            // Only the fill of the button's current background shape is recoloured. A background
            // that is not a GradientDrawable throws ClassCastException, which the catch above
            // absorbs.
            GradientDrawable shape = (GradientDrawable) textView.getBackground().getCurrent();
            shape.setColor(bgColor);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        AdData data = ads.get(position);
        ImageView frontCard = itemView.findViewById(R.id.imageView);
        ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        // Content type 2 uses the GIF feature graphic; any other or null type uses the compressed
        // image. Empty strings become null.
        if (data.getContentType() != null && data.getContentType() == 2) {
            imageUrl = (data.getFeatureGraphicGif() != null && data.getFeatureGraphicGif().length() > 0) ?
                    data.getFeatureGraphicGif() : null;
        } else {
            imageUrl = (data.getFgCompressedImg() != null && data.getFgCompressedImg().length() > 0) ? data.getFgCompressedImg() : null;
        }
        // The bar is made visible before loading starts and is handed to the load listener.
        progressBar.setVisibility(View.VISIBLE);
        ((ImageLoaderImpl) imageLoader).load(frontCard, imageUrl, new ProgressBarImageListener(this, progressBar));
        container.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The condition reduces to: the list is non-null and not empty.
                if (ads != null && (ads == null || ads.size() != 0)) {
                    // Needs a non-null ad and id, and a URL longer than one character.
                    if (ads.get(position) != null && ads.get(position).getAdsId() != null && ads.get(position).getUrl() != null && ads.get(position).getUrl().length() > 1) {
                        try {
                            ActivityUtils.openUrl(activity, ads.get(position).getUrl());
                        } catch (ActivityNotFoundException ignored) {
                            // No app can open the URL, so a toast is shown. The click is still
                            // tracked, because trackClick runs after the try.
                            Toast.makeText(activity, R.string.err_no_app_found,
                                    Toast.LENGTH_LONG).show();
                        }
                        AdvertiseRepository.getInstance().trackClick(ads.get(position).getAdsId(), 1, false);
                    }
                }
            }
        });
        TextView txtInstall = (TextView) itemView.findViewById(R.id.btnInstall);
        // The button has its own listener, so a tap on it is handled here rather than by the
        // card's listener. It makes the same checks, except the null-ad check.
        txtInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ads.get(position).getAdsId() != null && ads.get(position).getUrl() != null && ads.get(position).getUrl().length() > 1) {
                    try {
                        ActivityUtils.openUrl(activity, ads.get(position).getUrl());
                    } catch (ActivityNotFoundException ignored) {
                        Toast.makeText(activity, R.string.err_no_app_found,
                                Toast.LENGTH_LONG).show();
                    }
                    AdvertiseRepository.getInstance().trackClick(ads.get(position).getAdsId(), 1, false);
                }
            }
        });
        return itemView;
    }
}
