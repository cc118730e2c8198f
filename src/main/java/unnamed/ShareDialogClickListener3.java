/*
 * On click, dismisses the bottom sheet if one was given, then starts BaseFragmentActivity from the
 * share activity with an empty learn_tools_tag and EXTRA_FRAGMENT_SIGNUP set to 22.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.ShareImgActivity;

public class ShareDialogClickListener3 implements View.OnClickListener {

    public final ShareImgActivity activity;
    public final BottomSheetDialog dialog;

    public ShareDialogClickListener3(ShareImgActivity mContext, BottomSheetDialog dialog) {
        this.activity = mContext;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog is skipped, so the activity still starts.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        this.activity.startActivity((new Intent(this.activity, BaseFragmentActivity
                .class))
                .putExtra("learn_tools_tag", "")
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 22));

    }
}
