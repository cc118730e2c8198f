/*
 * On click, asks the BgRemoverDialogManager to show feedback for the stored activity and fragment,
 * and then dismisses the manager's rating dialog.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDialog;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final BgRemoverDialogManager dialogHelper;

    public final Activity activity;

    public final Fragment fragment;

   public final void onClick(View view) {
      BgRemoverDialogManager helper = this.dialogHelper;
       helper.showFeedback(this.activity, this.fragment);
       // Feedback is requested before the dismiss; the rating dialog is read afterwards and
       // skipped when it is null.
       AppCompatDialog ratingDialog = helper.ratingDialog;
       if (ratingDialog != null) {
           ratingDialog.dismiss();
       }
   }

    public DialogDismissClickListener( BgRemoverDialogManager helper, Activity $activity, Fragment $fragment) {
       this.dialogHelper = helper;
        this.activity = $activity;
        this.fragment = $fragment;
   }
}
