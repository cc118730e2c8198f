/*
 * Binds a list of card entries to a RecyclerView. A non-null entry shows a sample image loaded
 * through the image loader, a progress bar hidden once loading ends, and a pro label. A null entry
 * becomes an empty placeholder view. Taps and long presses go to the item listener with the
 * holder's current position. The adapter reads the very list passed in, so the caller's later
 * changes show up after a notify call.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

public class CardImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<JsonListObj> items = new ArrayList<>();
    public ItemClickListener4 listener;
    public ImageLoader loader;

    public CardImageAdapter(Activity activity, ImageLoader imageLoader, ArrayList<JsonListObj> list) {
        this.loader = imageLoader;
        this.items = list;
        int size = items.size();
        Logger2.isActivityValid(activity);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 1 and non-null ones type 0; onCreateViewHolder inflates the card
        // layout only for type 0.
        return (items.get(position) == null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {

        // Placeholder holders for null entries are not ImageViewHolders, so they are left unbound.
        if (holder instanceof ImageViewHolder) {
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            final JsonListObj item = items.get(position);
            String path = null;
            if (item.getSampleImg() != null && item.getSampleImg().length() > 0) {
                path = (item.getSampleImg());
            }
            // With a null or empty sample image path, nothing is loaded and the progress bar is
            // hidden at once.
            if (path != null) {
                // The loader must be an ImageLoaderImpl; if the cast or the load throws, the
                // progress bar is still hidden. Both listener callbacks return false, so Glide
                // still delivers the image or error to the target.
                try {
                    ((ImageLoaderImpl) loader).loadImage(viewHolder.frontCardImage, path, new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                            viewHolder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object o, Target target, DataSource dataSource, boolean b) {
                            Drawable drawable = (Drawable) resource;
                            viewHolder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }, Priority.IMMEDIATE);
                } catch (Throwable t) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
            }

            boolean free = false;
            // free becomes true only when getIsFree() is exactly 0; a null value counts as not
            // free.
            if (item.getIsFree() != null && item.getIsFree() == 0) {
                free = true;
            }
            // The pro label shows when free is set and the purchase flag is off, and stays hidden
            // once the purchase flag is on.
            if (free && !AppPrefs.getInstance().isPurchased()) {
                viewHolder.proLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.proLabel.setVisibility(View.GONE);
            }
            // The position is read at click time, so it follows later insertions or removals
            // rather than the position used at bind time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(viewHolder.getAbsoluteAdapterPosition(), item);
                    }
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemChecked(viewHolder.getAbsoluteAdapterPosition(), true);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            View view = CommonUtils2.inflateView(viewGroup, R.layout.card_cat_img, viewGroup, false);
            return new ImageViewHolder(view);
        }

        // Placeholder holder with an empty View, used for null entries.
        return new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
        };
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;
        public final ImageView frontCardImage;
        public final TextView proLabel;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.progressBar =  itemView.findViewById(R.id.progressBar);
            this.frontCardImage =  itemView.findViewById(R.id.frontCard);
            this.proLabel = itemView.findViewById(R.id.proLabel);
        }
    }



}
