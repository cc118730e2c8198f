/*
 * Fills a RecyclerView in one of two modes, fixed by the constructor used. The first constructor
 * stores parallel lists of icons, titles and colours and leaves apps null; the second stores
 * downloaded AppItem records and leaves titles null. getItemCount and onBindViewHolder both pick
 * the app mode whenever apps is non-null and otherwise work from titles. In the fixed mode a tap
 * goes to itemClickListener, which the caller sets after construction; in the app mode a tap opens
 * the record's URL through openLink.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

/**
 * List of the maker's other apps. Built either from fixed icons, titles and colours (the
 * marketing screen; a tap goes to itemClickListener with the position) or from downloaded app
 * records (recommended apps; a tap opens the app's store link).
 */
public class MarketingAdapter extends RecyclerView.Adapter<MarketingAdapter.ItemHolder> {

    public final Activity activity;
    public ArrayList<Drawable> icons;
    public ArrayList<String> titles;
    public ArrayList<Integer> colors;
    /**
     * Picks the icon edge in dp, 72 on tablets and 56 otherwise, and is used only in the fixed
     * mode.
     */
    public boolean isTablet;
    public ImageLoader imageLoader;
    public ArrayList<AppItem> apps;
    /**
     * Set from outside; while it is null, taps in the fixed mode do nothing.
     */
    public ItemClickListener4 itemClickListener;

    public MarketingAdapter(Activity activity, ArrayList<Drawable> icons, ArrayList<String> titles, ArrayList<Integer> colors, boolean isTablet) {
        this.activity = activity;
        this.icons = icons;
        this.titles = titles;
        this.colors = colors;
        this.isTablet = isTablet;
    }

    public MarketingAdapter(Activity activity, ImageLoader imageLoader, ArrayList<AppItem> apps) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        if (apps != null) {
            return apps.size();
        }
        // In the fixed mode titles alone sets the row count, and icons or colors may be shorter; a
        // null titles list gives zero rows.
        return titles != null ? titles.size() : 0;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketing_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
        if (apps != null) {
            final AppItem app = apps.get(position);
            holder.title.setText(app.getName() != null ? app.getName() : "");
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(app.getAppDescription() != null ? app.getAppDescription() : "");
            String logo = app.getAppLogoThumbnailImg();
            // The image is requested only when there is a logo address and
            // ActivityUtils.isActivityAlive accepts the activity, because Glide refuses to start a
            // load for a destroyed activity.
            if (logo != null && !logo.isEmpty() && ActivityUtils.isActivityAlive(activity)) {
                holder.progressBar.setVisibility(View.VISIBLE);
                Glide.with(activity).load(logo).into(holder.icon);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(app.getUrl());
                }
            });
            return;
        }
        holder.title.setText(titles.get(position));
        holder.description.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        // Positions past the end of icons or colors are skipped rather than failing with an index
        // error.
        if (icons != null && position < icons.size()) {
            holder.icon.setImageDrawable(icons.get(position));
        }
        if (colors != null && position < colors.size()) {
            GradientDrawable background = new GradientDrawable();
            // The corner radius is 12 dp in pixels: at density 2.0 it is 24 px.
            background.setCornerRadius(12 * activity.getResources().getDisplayMetrics().density);
            background.setColor(colors.get(position));
            holder.itemView.setBackground(background);
        }
        // Icon edge in pixels, rounded: at density 1.5 a phone gets round(56 × 1.5) = 84 px and a
        // tablet gets round(72 × 1.5) = 108 px.
        int iconSize = Math.round((isTablet ? 72 : 56) * activity.getResources().getDisplayMetrics().density);
        holder.icon.getLayoutParams().width = iconSize;
        holder.icon.getLayoutParams().height = iconSize;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, because rows may
                // have moved since binding. NO_POSITION means the row has left the adapter, so the
                // tap is ignored.
                int adapterPosition = holder.getAbsoluteAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(adapterPosition, titles.get(adapterPosition));
                }
            }
        });
    }

    /**
     * Opens a URL with ACTION_VIEW. It ignores a null or empty address and an activity that
     * ActivityUtils.isActivityAlive rejects. When no installed app handles the URI, the
     * ActivityNotFoundException is printed instead of crashing.
     */
    public void openLink(String url) {
        if (url == null || url.isEmpty() || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no view searches.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;
        public final ProgressBar progressBar;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgAppIcon);
            title = itemView.findViewById(R.id.txtAppName);
            description = itemView.findViewById(R.id.txtAppDescription);
            progressBar = itemView.findViewById(R.id.progressAppIcon);
        }
    }
}
