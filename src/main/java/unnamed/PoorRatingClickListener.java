package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * "Poor" answer of the background remover's rating sheet: closes the sheet and opens the
 * feedback sheet with feedback type 1.
 */
public class PoorRatingClickListener implements View.OnClickListener {

    public final BgRemoverDialogManager manager;
    public final Activity activity;
    public final Fragment fragment;

    public PoorRatingClickListener(BgRemoverDialogManager manager, Activity activity, Fragment fragment) {
        this.manager = manager;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (manager.ratingDialog != null) {
            manager.ratingDialog.dismiss();
        }
        manager.feedbackType = 1;
        manager.showFeedback(activity, fragment);
    }
}
