/*
 * Click handler that closes the result screen's bottom sheet and then starts MarketingActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.MarketingActivity;
import com.ui.activity.ShareImgActivity;

/**
 * "Marketing" in the result screen's help sheet: closes the sheet and opens the marketing screen.
 */
public class MarketingClickListener implements View.OnClickListener {
    public final ShareImgActivity activity;
    public final BottomSheetDialog dialog;

    public MarketingClickListener(ShareImgActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed first, and even when the activity is no longer valid, so it does
        // not stay open after the tap.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The screen is not started for an activity that ActivityUtils.isActivityValid rejects.
        if (ActivityUtils.isActivityValid(activity)) {
            activity.startActivity(new Intent(activity, MarketingActivity.class));
        }
    }
}
