/*
 * RecyclerView adapter that shows a list of files as square thumbnail cards, where each null entry
 * in the list is drawn as an "add new" card instead. The constructor works out one cell size from
 * the screen size and orientation, and every bound card is resized to it. Binding loads each
 * thumbnail through ImageLoaderImpl, hides the progress bar when the load ends either way, and
 * sends clicks and long presses to itemListener. When a holder is recycled, its image is cleared
 * so a reused card does not show the old picture.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as null and must be set by the owner before taps do anything; while it is null,
     * clicks and long presses on cards are ignored.
     */
    public ItemClickListener4 itemListener;


    /**
     * The four size fields stay 0 when the activity is not valid or the screen width is not
     * positive; binding checks for positive cell sizes and otherwise keeps the layout's own card
     * size.
     */
    public float screenWidth = 0;
    public float screenHeight = 0;
    public float cellHeight = 0;
    public float cellWidth = 0;
    /**
     * Passed as the first argument to CommonUtils2.solveLinear, paired with 3f for portrait;
     * landscapeMinSize is paired with 5f.
     */
    public float portraitMinSize = 32;
    public float landscapeMinSize = 48;
    /**
     * The constructor swaps this for the caller's own list, so both refer to the same list object.
     */
    public List<File> files = new ArrayList<>();
    public ImageLoader imageLoader;
    public CardActionListener cardActionListener;


    public MyArtAdapter(Activity context, ImageLoader imageLoader, List<File> filePaths, boolean isLandscape) {

        this.imageLoader = imageLoader;

        files.clear();
        files = filePaths;

        int photoSize = files.size();

        if (ActivityUtils.isValidActivity(context)) {


            screenWidth = Logger2.getScreenWidth(context);
            screenHeight = Logger2.getScreenHeight(context);


            // A true isLandscape always takes the landscape formula; otherwise the device's
            // current orientation picks between the two.
            if (isLandscape) {
                if (screenWidth > 0) {
                    cellWidth = CommonUtils2.solveLinear(landscapeMinSize, screenHeight, screenWidth, 5f);

                }
            } else {


                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (screenWidth > 0)
                        cellWidth = CommonUtils2.solveLinear(portraitMinSize, screenHeight, screenWidth, 3f);
                } else {
                    if (screenWidth > 0)
                        cellWidth = CommonUtils2.solveLinear(landscapeMinSize, screenHeight, screenWidth, 5f);
                }
            }

            // Cells are square, so the height copies the computed width.
            cellHeight = cellWidth;


        }

    }


    @Override
    public int getItemCount() {
        return files.size();
    }

    // A null entry stands for the "add new" card.
    @Override
    public int getItemViewType(int position) {
        return files.get(position) == null ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArtViewHolder) {
            final ArtViewHolder artHolder = (ArtViewHolder) holder;
            File file = files.get(position);

            // Sizes are cast to int, so a width of 240.7 becomes 240 pixels.
            if (cellHeight > 0 && cellWidth > 0) {
                artHolder.card.getLayoutParams().width = (int) cellWidth;
                artHolder.card.getLayoutParams().height = (int) cellHeight;
                artHolder.card.requestLayout();
            }


            // An empty absolute path becomes null, so no load is started and the spinner is hidden
            // straight away.
            String imagePath = ((file.getAbsolutePath() != null) && (file.getAbsolutePath().length() > 0)) ? file.getAbsolutePath() : null;

            // Both callbacks return false, which lets Glide carry on with its default handling
            // after the progress bar is hidden.
            if (imagePath != null) {
                ((ImageLoaderImpl) imageLoader).loadImage(artHolder.thumb, FileUtils3.addFileScheme(imagePath), new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        artHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        artHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }, false);
            } else
                artHolder.progressBar.setVisibility(View.GONE);

            artHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays right after items move; NO_POSITION means the holder is no longer
                    // in the adapter.
                    if (itemListener != null && artHolder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The file is looked up again at the current position, and a file scheme
                        // is added to its absolute path.
                        itemListener.onItemClick(artHolder.getAbsoluteAdapterPosition(), FileUtils3.addFileScheme(files.get(artHolder.getAbsoluteAdapterPosition()).getAbsolutePath()));
                    }
                }
            });

            // Returning true uses up the long press, so the normal click listener does not also
            // fire.
            artHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null && artHolder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        // A long press reports the item as checked (true), as opposed to the
                        // opened item that a plain click reports.
                        itemListener.onItemChecked(artHolder.getAbsoluteAdapterPosition(), true);
                    }
                    return true;
                }
            });


        } else if (holder instanceof AddNewViewHolder) {
            final AddNewViewHolder addNewHolder = (AddNewViewHolder) holder;
            if (addNewHolder.proLabel != null) {

                // The pro badge shows only while the purchase flag in AppPrefs is false.
                if (AppPrefs.getInstance().isPurchased()) {
                    addNewHolder.proLabel.setVisibility(View.GONE);
                } else {

                    addNewHolder.proLabel.setVisibility(View.VISIBLE);
                }
            }

            if (cellHeight > 0 && cellWidth > 0) {
                addNewHolder.addNewCard.getLayoutParams().width = (int) cellWidth;
                addNewHolder.addNewCard.getLayoutParams().height = (int) cellHeight;
                addNewHolder.addNewCard.requestLayout();
            }
            addNewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // The add-new card uses a different onItemClick overload, which receives
                        // the card view and 0 instead of a position and path.
                        itemListener.onItemClick(addNewHolder.addNewCard, 0);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 matches getItemViewType for a non-null file; any other value builds the add-new card.
        if (viewType == 0) {
            View view = CommonUtils2.inflateView(parent, R.layout.card_my_art, parent, false);
            new ArtViewHolder(view);
            return new ArtViewHolder(view);
        } else {
            View view = CommonUtils2.inflateView(parent, R.layout.card_add_new, parent, false);
            return new AddNewViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The image is cleared when the holder is recycled, so a reused card does not briefly show
        // the previous file's picture.
        super.onViewRecycled(holder);
        if (holder instanceof ArtViewHolder) {
            ArtViewHolder artHolder = (ArtViewHolder) holder;
            ((ImageLoaderImpl) imageLoader).clearImage(artHolder.thumb);

        }
    }

    /**
     * Holds the add-new card and its pro badge; the badge is null-checked when bound, since
     * findViewById returns null if the layout has no such id.
     */
    public class AddNewViewHolder extends RecyclerView.ViewHolder {
        public CardView addNewCard;
        public TextView proLabel;

        public AddNewViewHolder(View itemView) {
            super(itemView);
            addNewCard = itemView.findViewById(R.id.btnAddNew);
            proLabel = itemView.findViewById(R.id.proLabelMyart);
        }
    }

    /**
     * Views of one file card: the thumbnail target, the card that gets resized, and the progress
     * bar that is shown until the image load finishes.
     */
    public static class ArtViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public CardView card;
        public ProgressBar progressBar;


        public ArtViewHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.stickerThumb);
            progressBar = itemView.findViewById(R.id.progressBar);
            card = itemView.findViewById(R.id.tagItem);
        }
    }


}
