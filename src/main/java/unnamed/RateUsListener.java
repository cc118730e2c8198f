package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Rating-dialog listener of the settings screen: written feedback opens an email to the
 * feedback address; the other answers need nothing more.
 */
public class RateUsListener implements RatingDialog.Builder.Listener {

    public final SettingFragment fragment;

    public RateUsListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeedbackSubmit(String feedback) {
        if (ActivityUtils.isActivityAlive(fragment.baseActivity) && fragment.isAdded()) {
            ActivityUtils.sendEmailSimple(fragment.baseActivity, "feedback@mail.example",
                    "FeedBack (" + fragment.baseActivity.getString(R.string.app_name) + ")", feedback);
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
