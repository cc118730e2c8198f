/*
 * Dismisses the category details dialog on any button, since which is not checked.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * "OK" of the category details dialog: closes it.
 */
public class DetailsDialogListener implements DialogInterface.OnClickListener {

    public final AddNewCategoryFragment fragment;

    public DetailsDialogListener(AddNewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
