package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * "Ok" answer of the background remover's rating sheet: closes the sheet and opens the
 * feedback sheet with feedback type 3.
 */
public class OkRatingClickListener implements View.OnClickListener {

    public final BgRemoverDialogManager manager;
    public final Activity activity;
    public final Fragment fragment;

    public OkRatingClickListener(BgRemoverDialogManager manager, Activity activity, Fragment fragment) {
        this.manager = manager;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (manager.ratingDialog != null) {
            manager.ratingDialog.dismiss();
        }
        manager.feedbackType = 3;
        manager.showFeedback(activity, fragment);
    }
}
