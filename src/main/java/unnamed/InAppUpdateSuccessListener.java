/*
 * Handles a fetched AppUpdateInfo. When an update the app itself started is still in progress and
 * the manager's context is an Activity, it restarts the update flow on that activity with
 * UpdateManager.REQUEST_CODE.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Back on screen during an immediate update that is still running: the update flow resumes.
 */
public class InAppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final UpdateManager updateManager;

    public InAppUpdateSuccessListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Any other availability, or a context that is not an Activity, does nothing, because
        // startUpdateFlow needs an Activity to show over.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                && updateManager.context instanceof Activity) {
            updateManager.startUpdateFlow(info, (Activity) updateManager.context, UpdateManager.REQUEST_CODE);
        }
    }
}
