/*
 * Handles rating dialog callbacks for the share screen. Only a feedback submission does anything:
 * it opens an email whose subject is "FeedBack (" plus the app name plus ")" and whose body is the
 * feedback text.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.ShareImgActivity;

public class FeedbackListener implements RatingDialog.Builder.Listener {

    public final ShareImgActivity activity;

    public FeedbackListener(ShareImgActivity shareImgActivity) {
        this.activity = shareImgActivity;
    }

    @Override
    public void onFeedbackSubmit(String feedback) {
        ActivityUtils.sendEmail(activity, "feedback@mail.example",
                CommonUtils2.newBuilder("FeedBack (").append(activity.getString(R.string.app_name)).append(")").toString(), feedback);
    }

    /**
     * Cancel, never-ask, rating changes and rate taps are all ignored.
     */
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
