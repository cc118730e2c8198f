package unnamed;

import android.app.Activity;

public class FinishActivityRunnable implements Runnable {
    public final CreateQrCodeFragment fragment;

    public FinishActivityRunnable(CreateQrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (fragment.isAdded() && ActivityUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }
}
