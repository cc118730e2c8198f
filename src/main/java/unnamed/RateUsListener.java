package unnamed;

/**
 * Rating-dialog listener of the settings screen: written feedback opens an email to the
 * feedback address; the other answers need nothing more.
 */
public class RateUsListener extends RateAppListener {

    public final SettingFragment fragment;

    public RateUsListener(SettingFragment fragment) {
        super(fragment.baseActivity);
        this.fragment = fragment;
    }

    @Override
    public void onFeedbackSubmit(String feedback) {
        if (fragment.isAdded()) {
            super.onFeedbackSubmit(feedback);
        }
    }
}
