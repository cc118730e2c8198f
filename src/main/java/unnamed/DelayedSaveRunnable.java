package unnamed;

import android.app.Activity;

public class DelayedSaveRunnable implements Runnable {
    public final CreateQrCodeFragment fragment;

    public DelayedSaveRunnable(CreateQrCodeFragment fragment) {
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
