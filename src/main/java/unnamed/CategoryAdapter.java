/*
 * Binds the fragment's list in place: categoryList is read at bind time, so the fragment must
 * follow any change it makes to that list with a notify call. Each card gets its own copy of one
 * of the shared gradients, chosen by the category's gradient id or else its position. Its image is
 * loaded with Glide only while ActivityUtils.isActivityAlive(activity) passes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.core.pojo.Category;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

/**
 * Category tab list. A null entry is the header with "Create your own" (tap 1) and "Card from my
 * profile" (tap 2), both reported as onItemClick(int, String); every other entry is a category
 * card on a gradient, reported as onItemClick(position, category). categoryList is the shown list
 * (the fragment's own), fullCategoryList the unfiltered one the search restores from.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_HEADER only for null entries and TYPE_CATEGORY for all others.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CATEGORY = 1;

    public final Activity activity;
    public final ArrayList<Category> categoryList;
    public final ArrayList<Category> fullCategoryList = new ArrayList<>();
    public final ArrayList<GradientDrawable> gradients;
    /**
     * May be null. Every click handler checks it, so taps made before it is set are dropped.
     */
    public ItemClickListener4 listener;

    public CategoryAdapter(Activity activity, ArrayList<Category> categoryList, ArrayList<GradientDrawable> gradients) {
        this.activity = activity;
        this.categoryList = categoryList;
        this.gradients = gradients;
    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry binds as a header, wherever it sits in the list.
        return categoryList.get(position) == null ? TYPE_HEADER : TYPE_CATEGORY;
    }

    @Override
    public int getItemCount() {
        // Header entries count too, since they are elements of the same list.
        return categoryList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_category_header, parent, false));
        }
        return new CategoryHolder(inflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // Listeners are set again on every bind because holders are recycled between
            // positions.
            header.btnCreateOwn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(1, "create_your_own");
                    }
                }
            });
            header.btnFromProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(2, "profile");
                    }
                }
            });
            return;
        }
        // Only TYPE_CATEGORY rows get here, and onCreateViewHolder builds those as CategoryHolder.
        final CategoryHolder categoryHolder = (CategoryHolder) holder;
        final Category category = categoryList.get(position);
        categoryHolder.title.setText(category.getName() != null ? category.getName() : "");
        // Without a gradient id the position picks the gradient, so such a card's colour moves
        // with it when the list is filtered or reordered.
        int gradient = category.getGradient_id() != null ? category.getGradient_id() : position;
        if (gradients != null && !gradients.isEmpty()) {
            // Math.abs and the modulo keep any id inside the list: with 5 gradients, id 12 and id
            // -7 both give index 2. newDrawable gives each card its own drawable instead of one
            // instance shared by several views.
            categoryHolder.itemView.setBackground(gradients.get(Math.abs(gradient) % gradients.size()).getConstantState().newDrawable());
        }
        // The thumbnail is preferred and the compressed image is the fallback. If both are null or
        // empty, the image view is hidden.
        String image = category.getThumbnailImg() != null ? category.getThumbnailImg() : category.getCompressedImg();
        if (image != null && !image.isEmpty() && ActivityUtils.isActivityAlive(activity)) {
            categoryHolder.image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(image).into(categoryHolder.image);
        } else {
            // Set on every bind so a recycled holder does not keep the visibility of the card it
            // showed before.
            categoryHolder.image.setVisibility(View.GONE);
        }
        categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it matches the current list, and it
                    // is RecyclerView.NO_POSITION (-1) if the row has gone. The Object cast picks
                    // the onItemClick(int, Object) overload instead of the String one the header
                    // uses.
                    listener.onItemClick(categoryHolder.getAbsoluteAdapterPosition(), (Object) category);
                }
            }
        });
    }

    /**
     * Holds the two header buttons. Their click listeners are set in onBindViewHolder, not here.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public final View btnCreateOwn;
        public final View btnFromProfile;

        public HeaderHolder(View itemView) {
            super(itemView);
            btnCreateOwn = itemView.findViewById(R.id.btnCreateOwn);
            btnFromProfile = itemView.findViewById(R.id.btnFromProfile);
        }
    }

    /**
     * findViewById runs once per holder, and each bind reuses the found views.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;

        public CategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtCategoryTitle);
            image = itemView.findViewById(R.id.imgCategory);
        }
    }
}
