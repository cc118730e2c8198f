package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * "Bad" answer of the background remover's rating sheet: closes the sheet and opens the
 * feedback sheet with feedback type 2.
 */
public class BadRatingClickListener implements View.OnClickListener {

    public final BgRemoverDialogManager manager;
    public final Activity activity;
    public final Fragment fragment;

    public BadRatingClickListener(BgRemoverDialogManager manager, Activity activity, Fragment fragment) {
        this.manager = manager;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (manager.ratingDialog != null) {
            manager.ratingDialog.dismiss();
        }
        manager.feedbackType = 2;
        manager.showFeedback(activity, fragment);
    }
}
