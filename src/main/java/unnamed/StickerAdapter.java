/*
 * RecyclerView adapter for a grid of sticker thumbnails. The constructor computes a square cell
 * size once from the screen size: five columns when requested or in landscape, three in portrait.
 * Binding applies that size to each card, loads the compressed image behind a progress bar, shows
 * a pro label for locked items and attaches a click listener; recycling clears the thumbnail's
 * image load.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * show up here.
     */
    public ArrayList<ImageItem> stickers = new ArrayList<>();

    public ItemClickListener4 itemClickListener;
    public EditorListener editorListener;

    /**
     * When true, the pro label is hidden for every item regardless of purchase state.
     */
    public boolean isFree;

    public ImageLoader imageLoader;


    /**
     * Stay 0 when the activity is not usable, which leaves itemWidth 0 and makes binding skip
     * resizing.
     */
    public float screenWidth = 0;
    public float screenHeight = 0;

    public float itemWidth = 0;
    public float itemHeight = 0;


    /**
     * Spacing handed to solveLinear: the smaller value for the three-column layout, the larger for
     * five columns.
     */
    public float minItemSpacing = 32;
    public float maxItemSpacing = 48;


    public StickerAdapter(Activity activity, ImageLoader imageLoader, ArrayList<ImageItem> items, boolean useFiveColumns){

        this.imageLoader = imageLoader;

        // Clears only the field's initial empty list, before the caller's list takes its place.
        stickers.clear();
        this.stickers = items;


        int totalItems = stickers.size();

        if(ActivityUtils.isUsable(activity)){
            screenWidth = AppHelper.getScreenWidth(activity);
            screenHeight = AppHelper.getScreenHeight(activity);
            if(useFiveColumns){
                //5 columns
                if(screenWidth > 0){
                    itemWidth = CommonUtils2.solveLinear(maxItemSpacing,screenHeight,screenWidth,5);
                }
            }else{
                int screenMode = activity.getResources().getConfiguration().orientation;
                if(screenMode == Configuration.ORIENTATION_PORTRAIT){
                    //3 columns
                    if(screenWidth > 0){
                        itemWidth = CommonUtils2.solveLinear(minItemSpacing,screenHeight,screenWidth,3);
                    }
                }else{
                    //5 columns
                    if(screenWidth > 0){
                        itemWidth = CommonUtils2.solveLinear(maxItemSpacing,screenHeight,screenWidth,5);
                    }
                }
            }
            // Cells are square: height copies the computed width.
            itemHeight = itemWidth;
        }



    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        final StickerViewHolder stHolder = (StickerViewHolder) viewHolder;

        final ImageItem item = stickers.get(i);

        // Resizing is skipped while no width was computed, so the card keeps its layout size.
        if(itemHeight > 0 && itemWidth > 0 && stHolder.tagCard != null){
            stHolder.tagCard.getLayoutParams().width = (int) itemWidth;
            stHolder.tagCard.getLayoutParams().height = (int) itemHeight;
            stHolder.tagCard.requestLayout();
        }

        String img = null;
        // A null or empty compressed image means no load and a hidden progress bar.
        if(item.getCompressedImg() != null && item.getCompressedImg().length() > 0){
            img = item.getCompressedImg();
        }

        if(img != null) {
            stHolder.progressBar.setVisibility(View.VISIBLE);
            ((ImageLoaderImpl) imageLoader).load(stHolder.thumbnail, img, new StickerLoadCallback(this, stHolder), false);
        }else{
            stHolder.progressBar.setVisibility(View.GONE);
        }






        // The label shows only when the adapter is not free, nothing is purchased and the item's
        // free flag is not 1; for example an item with flag 0 for a non-purchasing user gets the
        // label.
        if(!isFree && !AppPrefs.getInstance().isPurchased() && item.getIsFree() != 1) {
            stHolder.proLabel.setVisibility(View.VISIBLE);
        }else{
            stHolder.proLabel.setVisibility(View.GONE);
        }

        // A new listener per bind ties the click to the holder currently showing this position.
        stHolder.itemView.setOnClickListener(new StickerClickListener(this, stHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View v = inflater.inflate(R.layout.card_sticker,null);
        StickerViewHolder holder = new StickerViewHolder(v);

        return holder;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        // Clears any image load tied to the thumbnail so the reused holder does not receive an
        // earlier item's image.
        super.onViewRecycled(stickerHolder);
        ((ImageLoaderImpl) imageLoader).clear(stickerHolder.thumbnail);
    }

    /**
     * Caches the four views looked up by id once per inflated card, so binding does no lookups.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder{

        public ImageView thumbnail;
        public TextView proLabel;
        public ProgressBar progressBar;
        public CardView tagCard;

        public StickerViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.stickerThumb);
            progressBar = itemView.findViewById(R.id.progressBar);
            proLabel = itemView.findViewById(R.id.proLabel);
            tagCard = itemView.findViewById(R.id.tagItem);
        }
    }

}
