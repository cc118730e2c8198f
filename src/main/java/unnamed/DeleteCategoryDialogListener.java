/*
 * On "Delete", removes the category's cards and then the category row through the categories DAO's
 * content resolver, reloads the list and reapplies any active search. The dialog is dismissed
 * whichever button was pressed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.DialogInterface;

import com.core.database.providers.BusinessCardContentProvider;

/**
 * The category delete confirmation: "Delete" removes the category and all its cards, then reloads
 * the list (keeping the search); the other button only closes the dialog.
 */
public class DeleteCategoryDialogListener implements DialogActionListener {

    public final AddNewCategoryFragment fragment;
    public final int categoryId;

    public DeleteCategoryDialogListener(AddNewCategoryFragment fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.holderCategoriesDAO != null) {
            ContentResolver resolver = fragment.holderCategoriesDAO.contentResolver;
            if (resolver != null) {
                // Both deletes use the same one-element argument, so category 7 removes every card
                // with holder_category_id 7 and then the category row with id 7.
                String[] args = new String[]{String.valueOf(categoryId)};
                // Cards go first, so a stop between the two deletes leaves a category without
                // cards rather than cards pointing to a missing category.
                resolver.delete(BusinessCardContentProvider.HOLDER_CARDS_URI, "holder_category_id = ?", args);
                resolver.delete(BusinessCardContentProvider.CONTENT_URI_CATEGORY, "id = ?", args);
            }
            // The rows are deleted even when the fragment is detached; only the list reload needs
            // it to be attached.
            if (fragment.isAdded()) {
                fragment.refreshCategories();
                // The search is run again after the reload, so the visible list stays filtered.
                if (fragment.searchName != null && !fragment.searchName.isEmpty()) {
                    fragment.searchCategory(fragment.searchName);
                }
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
