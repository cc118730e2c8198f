/*
 * A RecyclerView adapter for the saved-design list. A null entry becomes a header row with
 * custom-design and auto-card buttons, and any other entry becomes a design card. Each card is
 * sized, labelled and styled from its first page, and its preview is loaded through the image
 * loader with a listener that hides the spinner. Click handlers read the position when clicked and
 * forward it to itemListener. Recycling a card clears its image.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;

import com.core.pojo.MultiPageJsonList;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;

import java.util.ArrayList;

public class MyDesignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ImageLoader imageLoader;
    /**
     * Not set by the constructor; while it is null, every click handler ignores input.
     */
    public ItemClickListener4 itemListener;
    /**
     * Computed once from the activity when the adapter is built and passed to each card's
     * applyMaxHeight.
     */
    public final int columnCount;
    /**
     * The constructor replaces this with the caller's list, so the adapter and the caller share
     * one list.
     */
    public ArrayList<MultiPageJsonList> items = new ArrayList<>();

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView autoCardName;
        public RelativeLayout autoCardLayout;
        public TextView categoryName;
        public RelativeLayout categoryLayout;

        public CategoryViewHolder(View view) {
            super(view);
            this.categoryName = view.findViewById(R.id.categoryName);
            this.autoCardName = view.findViewById(R.id.autoCardName);
            this.categoryLayout = view.findViewById(R.id.layCategory);
            this.autoCardLayout = view.findViewById(R.id.layAutoCardGenerator);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public MaxHeightLinearLayout clickView;
        public ImageView frontImage;
        public MyCardView frontCardView;
        public LinearLayout menuButton;
        public TextView pageCountText;
        public TextView previewFailedText;
        public RelativeLayout previewFailedLayout;
        public RelativeLayout previewNotGenerateLayout;
        public ImageView previewFailedIcon;
        public ImageView pdfImage;
        public ProgressBar progressBar;
        public TextView proLabel;

        public ImageViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.frontImage = view.findViewById(R.id.frontCard);
            this.menuButton = view.findViewById(R.id.btnMenu);
            this.proLabel = view.findViewById(R.id.proLabel);
            this.clickView = view.findViewById(R.id.clickView);
            this.frontCardView = view.findViewById(R.id.layoutFHostFront);
            this.pdfImage = view.findViewById(R.id.imgpdf);
            this.pageCountText = view.findViewById(R.id.totalNoOfPages);
            this.previewFailedLayout = view.findViewById(R.id.imgPreviewFailed);
            this.previewNotGenerateLayout = view.findViewById(R.id.layPreviewNotGenerate);
            this.previewFailedIcon = view.findViewById(R.id.ic_preview_failed);
            this.previewFailedText = view.findViewById(R.id.txt_preview_failed);
            this.cardView = view.findViewById(R.id.mainCardView);
        }
    }

    public MyDesignAdapter(Activity activity, ImageLoader imageLoader, ArrayList<MultiPageJsonList> arrayList) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = arrayList;
        arrayList.size();
        this.columnCount = Logger2.getColumnCount(activity);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int i) {
        // A null entry is view type 1, the header, and any other entry is type 0, a design card;
        // onCreateViewHolder inflates the matching layout.
        return this.items.get(i) == null ? 1 : 0;
    }

    public class ItemClickHandler implements View.OnClickListener {
        final  ImageViewHolder holder;
        final  MultiPageJsonList designData;

        public ItemClickHandler(ImageViewHolder imageViewHolder, MultiPageJsonList designData) {
            this.holder = imageViewHolder;
            this.designData = designData;
        }

        public void onClick(View view) {
            // Position is read at click time, not bind time, so it follows later moves.
            // RecyclerView.NO_POSITION is for a holder that is removed or not yet laid out.
            if (MyDesignAdapter.this.itemListener != null && this.holder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                MyDesignAdapter.this.itemListener.onItemClick(this.holder.getAbsoluteAdapterPosition(), this.designData);
            }
        }
    }

    public class MenuClickHandler implements View.OnClickListener {
        final  ImageViewHolder holder;

        public MenuClickHandler(ImageViewHolder imageViewHolder) {
            this.holder = imageViewHolder;
        }

        public void onClick(View view) {
            if (MyDesignAdapter.this.itemListener != null && this.holder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                // The menu button reports the same onItemChecked(position, TRUE) call as a long
                // press.
                MyDesignAdapter.this.itemListener.onItemChecked(this.holder.getAbsoluteAdapterPosition(), Boolean.TRUE);
            }
        }
    }

    public class ItemLongClickHandler implements View.OnLongClickListener {
        final  ImageViewHolder holder;

        public ItemLongClickHandler(ImageViewHolder imageViewHolder) {
            this.holder = imageViewHolder;
        }

        public boolean onLongClick(View view) {
            if (MyDesignAdapter.this.itemListener != null && this.holder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                MyDesignAdapter.this.itemListener.onItemChecked(this.holder.getAbsoluteAdapterPosition(), Boolean.TRUE);
            }
            // Returning true consumes the long press even when no listener is set, so a click does
            // not also fire after it.
            return true;
        }
    }


    public class CustomDesignClickHandler implements View.OnClickListener {

        public void onClick(View view) {
            ItemClickListener4 itemClickListener4 = MyDesignAdapter.this.itemListener;
            if (itemClickListener4 != null) {
                // Header buttons report codes 1 (custom design) and 2 (auto card) with an empty
                // string. Card clicks pass a MultiPageJsonList instead, which is how the listener tells
                // them apart.
                itemClickListener4.onItemClick(1, "");
            }
        }
    }

    public class AutoCardClickHandler implements View.OnClickListener {

        public void onClick(View view) {
            ItemClickListener4 itemClickListener4 = MyDesignAdapter.this.itemListener;
            if (itemClickListener4 != null) {
                itemClickListener4.onItemClick(2, "");
            }
        }
    }

    public class ImageLoadListener implements RequestListener {
        final  ImageViewHolder holder;

        ImageLoadListener(ImageViewHolder imageViewHolder) {
            this.holder = imageViewHolder;
        }

        /**
         * Shows the "not generated" overlay in place of the spinner. Returning false lets the
         * library go on with its own failure handling for the target.
         */
        public boolean onLoadFailed(GlideException loadException, Object model, Target target, boolean isFirstResource) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.previewNotGenerateLayout.setVisibility(View.VISIBLE);
            this.holder.previewFailedIcon.setVisibility(View.VISIBLE);
            this.holder.previewFailedText.setVisibility(View.VISIBLE);
            return false;
        }

        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            this.holder.progressBar.setVisibility(View.GONE);
            // Only hides the spinner; returning false lets the library place the image in the view
            // as usual.
            return false;
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            MultiPageJsonList designData = this.items.get(i);
            // Only cards with at least one page are bound; the first page sets the size, the
            // preview and the pro label.
            if (designData != null && designData.getJsonListObjArrayList() != null && designData.getJsonListObjArrayList().size() > 0) {
                JsonListObj jsonListObj = designData.getJsonListObjArrayList().get(0);
                float width = jsonListObj.getWidth();
                float height = jsonListObj.getHeight();
                int columnCount = MyDesignAdapter.this.columnCount;
                holder.clickView.applyMaxHeight(columnCount, MyDesignAdapter.this.activity);
                // The ratio is width over height, so a 1050 by 600 page gives 1.75.
                holder.frontCardView.setAspectRatio(width / height, width, height);
                int size = designData.getJsonListObjArrayList().size();
                if (size > 1) {
                    // Shown only for more than one page; for 3 pages the text is " 1 OF 3 ".
                    holder.pageCountText.setText(" 1" + " OF " + size + " ");
                    holder.pageCountText.setVisibility(View.VISIBLE);
                } else {
                    holder.pageCountText.setVisibility(View.GONE);
                }
                // An export type of 0 hides the PDF marker, and any other value shows it.
                if (designData.getExportType().intValue() == 0) {
                    holder.pdfImage.setVisibility(View.GONE);
                } else {
                    holder.pdfImage.setVisibility(View.VISIBLE);
                }
                // A null previewOriginal is treated as true, giving a flat transparent card. Only
                // an explicit false gives the raised white card with the failure overlay.
                if (jsonListObj.getPreviewOriginal() == null || jsonListObj.getPreviewOriginal().booleanValue()) {
                    holder.previewFailedLayout.setVisibility(View.GONE);
                    holder.cardView.setCardElevation(0.0f);
                    holder.cardView.setRadius(6.0f);
                    holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                    holder.cardView.setUseCompatPadding(false);
                } else {
                    holder.previewFailedLayout.setVisibility(View.VISIBLE);
                    holder.cardView.setCardElevation(6.0f);
                    holder.cardView.setRadius(6.0f);
                    holder.cardView.setCardBackgroundColor(Color.WHITE);
                    holder.cardView.setUseCompatPadding(true);
                }
                // An empty string is treated like a missing preview.
                String sampleImg = (jsonListObj.getSampleImg() == null || jsonListObj.getSampleImg().length() <= 0) ? null : jsonListObj.getSampleImg();
                if (sampleImg != null) {
                    // The spinner is shown and the failure overlays are hidden before loading
                    // starts; ImageLoadListener later hides the spinner or restores the overlays.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.previewNotGenerateLayout.setVisibility(View.GONE);
                    holder.previewFailedIcon.setVisibility(View.GONE);
                    holder.previewFailedText.setVisibility(View.GONE);
                    try {
                        ((DefaultImageLoader) imageLoader).loadImage(holder.frontImage, sampleImg, new ImageLoadListener(holder), Priority.IMMEDIATE);
                    } catch (Throwable ignored) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.previewNotGenerateLayout.setVisibility(View.VISIBLE);
                    holder.previewFailedIcon.setVisibility(View.VISIBLE);
                    holder.previewFailedText.setVisibility(View.VISIBLE);
                }
                // The pro label shows only when isFree is exactly 0 and nothing has been
                // purchased; a null isFree counts as free.
                if (jsonListObj.getIsFree() == null || jsonListObj.getIsFree().intValue() != 0 || AppPrefs.getInstance().isPurchased()) {
                    holder.proLabel.setVisibility(View.GONE);
                } else {
                    holder.proLabel.setVisibility(View.VISIBLE);
                }
                // New handlers are created on every bind and replace those of the item this holder
                // showed before.
                holder.itemView.setOnClickListener(new ItemClickHandler(holder, designData));
                holder.menuButton.setOnClickListener(new MenuClickHandler(holder));
                holder.itemView.setOnLongClickListener(new ItemLongClickHandler(holder));
            }
        } else if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            categoryViewHolder.categoryName.setText(R.string.btnCustomDesign);
            categoryViewHolder.autoCardName.setText(R.string.btnAutoCard);
            categoryViewHolder.categoryLayout.setOnClickListener(new CustomDesignClickHandler());
            categoryViewHolder.autoCardLayout.setOnClickListener(new AutoCardClickHandler());
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gets a design card; any other type gets the header row.
        if (i == 0) {
            return new ImageViewHolder(CommonUtils2.inflateView(viewGroup, R.layout.card_mydesign_img, viewGroup, false));
        }
        return new CategoryViewHolder(CommonUtils2.inflateView(viewGroup, R.layout.card_category_mydesign, viewGroup, false));
    }

    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
            ((DefaultImageLoader) imageLoader).clearImage(imageViewHolder.frontImage);
        }
    }
}
