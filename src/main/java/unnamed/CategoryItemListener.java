/*
 * Routes callbacks from a category list into the owning fragment's fields and dialogs. The
 * object-based click opens an edit dialog, opens a details dialog, or starts BaseFragmentActivity
 * with the card. The id-and-name click returns the choice as the activity result and finishes the
 * activity. onItemChecked switches between the list and the search-empty layout, or opens a delete
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ui.activity.BaseFragmentActivity;

public class CategoryItemListener implements ItemClickListener4
{
    public final AddNewCategoryFragment owner;
    
    public CategoryItemListener(final AddNewCategoryFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(final View view, final int n) {
    }
    
    @Override
    public void onItemClick(final int n, final Object o) {
        final BusinessCard businessCard = (BusinessCard)o;
        if (businessCard != null) {
            // -1 opens the edit dialog only when the name is non-empty. If the name is null or
            // empty, the -2 test fails and the activity-launch branch runs instead.
            // updateCategoryId is set before the dialog opens, so it already holds the card's id
            // when the dialog is shown.
            if (n == -1 && businessCard.getCategoryName() != null && !businessCard.getCategoryName().isEmpty()) {
                this.owner.updateCategoryId = businessCard.getCategoryId();
                this.owner.showCategoryDialog(businessCard.getCategoryName());
            }
            else if (n == -2) {
                AddNewCategoryFragment.showDetailsDialog(this.owner, businessCard);
            }
            else if (ActivityUtils.isActivityValid(this.owner.activity)) {
                final Bundle bundle = new Bundle();
                final Intent intent = new Intent(this.owner.activity, BaseFragmentActivity.class);
                // The card is nested in a Bundle stored under "bundle", not put directly on the
                // Intent.
                bundle.putSerializable("card_obj", businessCard);
                bundle.putBoolean("is_come_from_home", false);
                intent.putExtra("bundle", bundle);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 15);
                this.owner.startActivity(intent);
            }
        }
    }
    
    @Override
    public void onItemClick(final int categoryId, final String categoryName) {
        // Anything thrown by setResult or finish is printed and swallowed, so the click never
        // propagates an error.
        try {
            if (ActivityUtils.isActivityValid(this.owner.activity)) {
                final Intent intent = new Intent();
                intent.putExtra("category_name", categoryName);
                intent.putExtra("category_id", categoryId);
                this.owner.activity.setResult(Activity.RESULT_OK, intent);
                this.owner.activity.finish();
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    @Override
    public void onItemChecked(final int n, final Boolean b) {
        // -1 acts as a search-state flag. true shows only the search-empty layout, and false shows
        // only the list. Any other value is passed to the delete dialog.
        if (n == -1) {
            if (this.owner.layEmptyCategoryView != null && this.owner.listCategory != null) {
                if (b) {
                    this.owner.layEmptyCategoryView.setVisibility(View.GONE);
                    this.owner.listCategory.setVisibility(View.GONE);
                    this.owner.laySearchEmpty.setVisibility(View.VISIBLE);
                }
                else {
                    this.owner.laySearchEmpty.setVisibility(View.GONE);
                    this.owner.layEmptyCategoryView.setVisibility(View.GONE);
                    this.owner.listCategory.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            AddNewCategoryFragment.showDeleteDialog(this.owner, n);
        }
    }
}
