/*
 * Handles the make-copy button in a bottom sheet for the design list. It logs an analytics event
 * and sends signed-out users to a signup screen. For signed-in users it serializes the selected
 * design to JSON, stores it through the repository, and on success adds a copy to the list and
 * refreshes the adapter. The dialog is dismissed afterwards.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.BaseFragmentActivity;

public class DuplicateTemplateClickListener implements View.OnClickListener {
    public final MyDesignImageListFragment editor;
    public final BottomSheetDialog dialog;

    public DuplicateTemplateClickListener(MyDesignImageListFragment myDesignImageListFragment, BottomSheetDialog bottomSheetDialog) {
        this.editor = myDesignImageListFragment;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.editor.analytics != null) {
            Bundle bundle = AnalyticsController.bundleOf("source", "BottomSheetDialog");
            this.editor.analytics.firebaseAnalytics.logEvent("btnMakeCopy", bundle);
        }
        if (!AppSettings.getInstance().isSignedIn()) {
            Intent intent = new Intent(this.editor.activity, BaseFragmentActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putString("come_from", "duplicate_card");
            intent.putExtra("bundle", bundle2);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
            this.editor.activity.startActivity(intent);
        } else if (this.editor.designRepository != null) {
            String json = this.editor.getGson().toJson(this.editor.selectedDesign);
            // The repository returns the new id as a string; an id of zero or below is treated as
            // a failed insert.
            int i = Integer.parseInt(this.editor.designRepository.insertDesign(json));
            if (i > 0) {
                // The copy is rebuilt from the same JSON, so the list gets a separate object. It
                // goes at index 1, which needs at least one existing item.
                this.editor.imageItems.add(1, this.editor.getGson().fromJson(json, this.editor.selectedDesign.getClass()));
                // Index 1 is the copy just inserted, so it takes the stored id.
                this.editor.imageItems.get(1).setReEdit_Id(i);
                if (this.editor.listAdapter != null) {
                    this.editor.listAdapter.notifyDataSetChanged();
                }
            } else {
                MyDesignImageListFragment.showSnackbar(this.editor, "Failed to duplicate this template. please try Again Later.");
            }
        }
        this.dialog.dismiss();
    }
}
