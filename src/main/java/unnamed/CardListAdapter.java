/*
 * Shows business cards in a RecyclerView and reports user actions to an ItemClickListener4.
 * filteredCards is the list the view displays: the constructor stores the caller's list itself,
 * not a copy, and filter rebuilds that list from allCards. Each bind picks the card's front image,
 * or else its back image, and loads it through Glide with a progress bar. It then attaches click
 * handlers, and the menu handler reads the adapter-wide currentImagePath that binding sets.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    public ItemClickListener4 itemActionListener;
    /**
     * This is the displayed list: getItemCount and onBindViewHolder read it, and filter clears and
     * refills it in place.
     */
    public ArrayList<BusinessCard> filteredCards = new ArrayList<>();
    /**
     * Source list for filter; it starts empty, and filter copies matching entries from it into
     * filteredCards.
     */
    public ArrayList<BusinessCard> allCards = new ArrayList<>();
    public ImageLoader imageLoader;
    /**
     * All holders share this field: each bind overwrites it with that card's image path, and the
     * share menu action passes on whatever value it holds.
     */
    public String currentImagePath = "";

    public CardListAdapter(Context context, ArrayList<BusinessCard> cards) {
        this.context = context;
        this.filteredCards = cards;
        this.imageLoader = new GlideImageLoader(context);
    }
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView createDateView;
        public TextView cardNameView;
        public ImageView cardImageView;
        public ImageView menuButton;
        public ProgressBar progressBar;

        public CardViewHolder(View view) {
            super(view);
            this.createDateView = (TextView) view.findViewById(R.id.txtCreateDate);
            this.cardNameView = (TextView) view.findViewById(R.id.txtCardHolderName);
            this.cardImageView = (ImageView) view.findViewById(R.id.imgCard);
            this.menuButton = (ImageView) view.findViewById(R.id.btnMenu);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressImg);
        }

        // Shows the progress bar while the image loads; hides it when there is nothing to load or loading fails to start.
        void loadUrl(String url) {
            if (url != null && !url.isEmpty()) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GlideImageLoader) imageLoader).loadImage(cardImageView, url, new CardImageRequestListener(this), Priority.IMMEDIATE);
                } catch (Throwable e) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void filter(String text) {
        // The text must be non-null; lower-casing both sides makes the match ignore case, so "AB"
        // matches a holder name "xabc".
        text = text.toLowerCase();

        filteredCards.clear();
        // Empty text restores every card from allCards; otherwise null cards and cards without a
        // holder name are left out.
        if (text.length() == 0) {
            filteredCards.addAll(allCards);
        } else {
            for (BusinessCard card : allCards) {
                if (card!=null && card.getCardHolderName() != null && card.getCardHolderName().toLowerCase().contains(text)) {
                    filteredCards.add(card);
                }
            }
        }

        int size = filteredCards.size();
        notifyDataSetChanged();
        int itemCount = getItemCount();
        // The listener gets -1 with true when nothing is shown and -1 with false otherwise; for
        // example, 0 matches gives onItemChecked(-1, true).
        if (itemCount > 0) {
            if(itemActionListener!=null){
                itemActionListener.onItemChecked(-1, false);
            }
        }else{
            if(itemActionListener!=null){
                itemActionListener.onItemChecked(-1, true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils2.inflateView(parent, R.layout.holder_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CardViewHolder holder2 = (CardViewHolder) holder;
        final BusinessCard card = filteredCards.get(position);
        if (card.getCardHolderName() != null && !card.getCardHolderName().isEmpty()) {
            holder2.cardNameView.setText(card.getCardHolderName());
        } else {
            holder2.cardNameView.setText("");
        }

        String frontImage = card.getImgCardFront();
        String backImage = card.getImgCardBack();
        String create_date = ActivityUtils.formatDate(card.getUpdateTime());

        if (frontImage == null || frontImage.isEmpty()) {
           currentImagePath = "";
        } else {
            currentImagePath = frontImage;
        }
        // The back image is used only when the front image is null or empty.
        if (currentImagePath == null || currentImagePath.isEmpty()) {
            if(backImage !=null && !backImage.isEmpty()){
                currentImagePath = backImage;
            }
        }

        if (currentImagePath != null && !currentImagePath.isEmpty()) {
            holder2.loadUrl(currentImagePath);
        } else {
            // With no image, the pending Glide load is cleared and the drawable removed, so a
            // recycled holder doesn't keep the previous card's picture.
            Glide.with(context).clear(holder2.cardImageView);
            holder2.cardImageView.setImageDrawable(null);
            holder2.progressBar.setVisibility(View.GONE);
        }

        if (create_date != null && !create_date.isEmpty()) {
            holder2.createDateView.setText(create_date);
        } else {
            holder2.createDateView.setText("");
        }

        // The menu listener keeps this holder and card so that its popup actions can report them.
        holder2.menuButton.setOnClickListener(new CardMenuClickListener(this, holder2, card));
        holder2.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (itemActionListener != null) {
                    // The position is read at click time, so it reflects moves since binding;
                    // RecyclerView returns NO_POSITION (-1) if the holder is no longer bound.
                    itemActionListener.onItemClick(holder2.getAbsoluteAdapterPosition(), card);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredCards.size();
    }
}
