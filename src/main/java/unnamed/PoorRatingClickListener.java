package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * "Poor" answer of the background remover's rating sheet: closes the sheet and opens the
 * feedback sheet with feedback type 1. The other answers extend it with their own type.
 */
public class PoorRatingClickListener implements View.OnClickListener {

    public final BgRemoverDialogManager manager;
    public final Activity activity;
    public final Fragment fragment;
    private final int feedbackType;

    public PoorRatingClickListener(BgRemoverDialogManager manager, Activity activity, Fragment fragment) {
        this(manager, activity, fragment, 1);
    }

    protected PoorRatingClickListener(BgRemoverDialogManager manager, Activity activity, Fragment fragment, int feedbackType) {
        this.manager = manager;
        this.activity = activity;
        this.fragment = fragment;
        this.feedbackType = feedbackType;
    }

    @Override
    public void onClick(View v) {
        if (manager.ratingDialog != null) {
            manager.ratingDialog.dismiss();
        }
        manager.feedbackType = feedbackType;
        manager.showFeedback(activity, fragment);
    }
}
