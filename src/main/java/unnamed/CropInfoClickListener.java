/*
 * A tap shows an explanation dialog built by AlertDialogFragment in the editor's activity, with a
 * title, the explanation text and a single "OK" button.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Info button beside "Add crop marks": explains what the marks on the printed sheet are for.
 */
public class CropInfoClickListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public CropInfoClickListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Returns without a dialog when the activity is no longer usable or the fragment is
        // detached, because the dialog needs a live window.
        if (!ActivityUtils.isValidActivity(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("Crop Marks",
                "Crop marks are short lines drawn at the corners of every card on the PDF sheet. They show where to cut after printing.",
                "OK", "");
        Dialog dialog = dialogFragment.createDialog(fragment.activity);
        // createDialog can return null; in that case nothing is shown.
        if (dialog != null) {
            dialog.show();
        }
    }
}
