package unnamed;

import com.ui.activity.ShareImgActivity;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Rating-dialog listener of the share screen: written feedback opens an email to the
 * feedback address; the other answers need nothing more.
 */
public class RateListener implements RatingDialog.Builder.Listener {

    public final ShareImgActivity activity;

    public RateListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSubmit(String feedback) {
        if (ActivityUtils.isActivityAlive(activity)) {
            ActivityUtils.sendEmailSimple(activity, "feedback@mail.example",
                    "FeedBack (" + activity.getString(R.string.app_name) + ")", feedback);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeverAsk() {
    }

    @Override
    public void onRatingChanged(float rating) {
    }

    @Override
    public void onRateClick() {
    }
}
