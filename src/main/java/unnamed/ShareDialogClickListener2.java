/*
 * On click, dismisses the bottom sheet if there is one. It then starts BaseFragmentActivity with
 * the extra EXTRA_FRAGMENT_SIGNUP set to 4.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.ShareImgActivity;

import java.util.Objects;

public class ShareDialogClickListener2 implements View.OnClickListener {
    public final ShareImgActivity activity;
    public final BottomSheetDialog dialog;

    public ShareDialogClickListener2(ShareImgActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (dialog != null) {
            //close the bottom sheet dialog
            dialog.dismiss();
        }

        final Activity activity1 = activity;
        // A null activity throws NullPointerException here, after the dialog has already been
        // dismissed.
        Objects.requireNonNull(activity1);

        final Intent intent = new Intent(activity1, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
        activity1.startActivity(intent);
    }
}
