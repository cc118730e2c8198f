package unnamed;

import android.app.Activity;

import com.ui.activity.NEWBusinessCardMainActivity;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Rating-dialog listener of the home screen on leaving: written feedback opens an email to the
 * feedback address; the other answers need nothing more. The share screen's and the settings'
 * listeners extend it.
 */
public class RateAppListener implements RatingDialog.Builder.Listener {

    public final Activity activity;

    public RateAppListener(NEWBusinessCardMainActivity activity) {
        this((Activity) activity);
    }

    protected RateAppListener(Activity activity) {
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
