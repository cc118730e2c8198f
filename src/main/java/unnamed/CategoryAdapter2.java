/*
 * Binds the holder's categories (BusinessCard rows), showing filteredCategories, a copy of the
 * caller's list made in the constructor. filter rebuilds that copy from allCategories, which is
 * the caller's list itself, so changes the caller makes to it show up only after the next filter
 * call. fromHome, set by the owner, decides which of the two tap reports a row sends. All reports
 * reuse the two ItemClickListener4 methods: negative codes stand for menu actions, and
 * onItemChecked carries both deletes and the empty-result flag.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Category list of the card holder. A row shows the name and card count; tapping it opens the
 * category's cards (from home) or picks the category for a card (returns name and id); its menu
 * renames (-1), shows details (-2) or deletes (id, true). A search filters filteredCategories out
 * of allCategories and reports (-1, true) when nothing matches.
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryHolder> {

    public final Activity activity;
    public final ArrayList<BusinessCard> allCategories;
    public final ArrayList<BusinessCard> filteredCategories;
    public ItemClickListener4 itemListener;
    /**
     * True by default, so rows report onItemClick(position, category) unless the owner sets this
     * to false.
     */
    public boolean fromHome = true;

    public CategoryAdapter2(Activity activity, ArrayList<BusinessCard> categories) {
        this.activity = activity;
        this.allCategories = categories;
        // Filtering works on this copy, so it never removes entries from the caller's list.
        this.filteredCategories = new ArrayList<>(categories);
    }

    public void filter(String query) {
        // Locale.ROOT keeps lower-casing the same on every device language. A null query counts as
        // empty and shows everything.
        String text = query != null ? query.trim().toLowerCase(Locale.ROOT) : "";
        filteredCategories.clear();
        for (BusinessCard category : allCategories) {
            String name = category.getCategoryName();
            // Case-insensitive substring match: the query " Work " becomes "work" and matches
            // "Homework" and "Work cards". A category with a null name shows only when the query
            // is empty.
            if (text.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(text))) {
                filteredCategories.add(category);
            }
        }
        // The whole set may change, so the list is fully refreshed.
        notifyDataSetChanged();
        if (itemListener != null) {
            // Code -1 carries the "nothing to show" flag. It is also true when allCategories
            // itself is empty, whatever the query.
            itemListener.onItemChecked(-1, filteredCategories.isEmpty());
        }
    }

    @Override
    public int getItemCount() {
        return filteredCategories.size();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holder_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryHolder holder, int position) {
        final BusinessCard category = filteredCategories.get(position);
        holder.name.setText(category.getCategoryName() != null ? category.getCategoryName() : "");
        // A null total shows as 0. getQuantityString picks the plural form by total and formats
        // the number in.
        int total = category.getTotalCards() != null ? category.getTotalCards() : 0;
        holder.count.setText(activity.getResources().getQuantityString(R.plurals.holder_category_cards, total, total));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener == null) {
                    return;
                }
                if (fromHome) {
                    itemListener.onItemClick(holder.getAbsoluteAdapterPosition(), (Object) category);
                } else {
                    // A category without an id is reported with -1.
                    int id = category.getCategoryId() != null ? category.getCategoryId() : -1;
                    itemListener.onItemClick(id, category.getCategoryName());
                }
            }
        });
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v, category);
            }
        });
    }

    /**
     * The popup is built again on every tap. Item ids 1 to 3 exist only inside it and are turned
     * into report codes below.
     */
    private void showMenu(View anchor, final BusinessCard category) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenu().add(Menu.NONE, 1, 1, R.string.holder_category_rename);
        popupMenu.getMenu().add(Menu.NONE, 2, 2, R.string.holder_category_details);
        popupMenu.getMenu().add(Menu.NONE, 3, 3, R.string.holder_category_delete);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (itemListener == null) {
                    // Returns true even with no listener, so the tap is consumed and the menu
                    // closes.
                    return true;
                }
                switch (item.getItemId()) {
                    case 1:
                        itemListener.onItemClick(-1, (Object) category);
                        break;
                    case 2:
                        itemListener.onItemClick(-2, (Object) category);
                        break;
                    case 3:
                        // Delete is reported only for a category with an id; otherwise this choice
                        // does nothing.
                        if (category.getCategoryId() != null) {
                            itemListener.onItemChecked(category.getCategoryId(), true);
                        }
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;
        public final ImageView menu;

        public CategoryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtCategoryName);
            count = itemView.findViewById(R.id.txtCategoryCount);
            menu = itemView.findViewById(R.id.btnCategoryMenu);
        }
    }
}
